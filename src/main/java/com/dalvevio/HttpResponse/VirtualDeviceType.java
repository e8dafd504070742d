/*
 * Holds the data of one device type: IDs, names, icon, sort order, nested subtypes in SubList,
 * per-language text in MultilingualDescribesBean and extra resources in ExtResourcesBean. Besides
 * plain accessors, it has helper methods. One picks a DespBean for the app's current language,
 * which it reads from the MyApplication singleton. Three others pull the content string out of an
 * ExtResources entry and turn a broken chain of nulls into an empty string. Every nested class
 * implements Serializable, so a whole type tree can be serialized as one object.
 */
package com.dalvevio.HttpResponse;

import android.text.TextUtils;

import com.dalvevio.MyApplication;

import java.io.Serializable;
import java.util.List;

public class VirtualDeviceType implements Serializable {

    /**
     * Language codes are compared ignoring case in getDespBeanFromMultilingualDescribes. Both CN
     * and ZH select the CN description, so the uppercase spelling of ZH makes no difference.
     */
    public static final String EN = "en";
    public static final String CN = "cn";
    public static final String ZH = "ZH";
    public static final String FR = "fr";
    public static final String DE = "de";
    public static final String IT = "it";
    public static final String ES = "es";

    /**
     * Its value equals the simple class name.
     */
    public static final String PASS_KEY = "VirtualDeviceType";

    /**
     * Must be non-null before getDespBeanFromMultilingualDescribes is called, because even that
     * method's fallback path reads it.
     */
    private MultilingualDescribesBean MultilingualDescribes;
    private String TypeID;
    private String SupportCountryCodes;
    private String DevConfigWay;
    private String TypeEnglishName;
    private int DevTypeValue;
    private String CompanyCode;
    private String TypeName;
    /**
     * The content helpers below return "" when this field, or the entry they read from it, is
     * null.
     */
    private ExtResourcesBean ExtResources;
    private String ProductProperty;
    private int Sort;
    private String TypeValue;
    private String ICO;
    /**
     * Children have this same class, so device types form a tree; the list stays null unless a
     * setter fills it.
     */
    private List<VirtualDeviceType> SubList;
    /**
     * Boxed field that either setMainType overload fills; the String overload derives it from a
     * two-character prefix.
     */
    private Integer mainType;

    public String getTypeID() {
        return TypeID;
    }

    public void setTypeID(String typeID) {
        TypeID = typeID;
    }

    public int getDevTypeValue() {
        return DevTypeValue;
    }

    public void setDevTypeValue(int devTypeValue) {
        DevTypeValue = devTypeValue;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    public void setMainType(Integer mainType) {
        this.mainType = mainType;
    }
    /**
     * Parses the first two characters as a number, so "0312" gives 3 and "12AB" gives 12. A null
     * string, one shorter than two characters, or a prefix that is not a number throws inside the
     * try, and mainType falls back to 1.
     */
    public void setMainType(String mainType) {
        try {
            this.mainType = Integer.parseInt(mainType.substring(0, 2));
        }catch (Exception e){
            e.printStackTrace();
            this.mainType = 1;
        }
    }
    /**
     * Unboxes mainType, so it throws NullPointerException if neither setter has run yet.
     */
    public int getMainType()  {
        return mainType;
    }

    public String getCompanyCode() {
        return CompanyCode;
    }

    public void setCompanyCode(String CompanyCode) {
        this.CompanyCode = CompanyCode;
    }

    public String getProductProperty() {
        return ProductProperty;
    }

    public void setProductProperty(String ProductProperty) {
        this.ProductProperty = ProductProperty;
    }

    public String getTypeValue() {
        return TypeValue;
    }

    public void setTypeValue(String TypeValue) {
        this.TypeValue = TypeValue;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }

    public String getICO() {
        return ICO;
    }

    public void setICO(String ICO) {
        this.ICO = ICO;
    }

    public String getTypeEnglishName() {
        return TypeEnglishName;
    }

    public void setTypeEnglishName(String EnglishName) {
        this.TypeEnglishName = EnglishName;
    }


    public String getDevConfigWay() {
        return DevConfigWay;
    }

    public void setDevConfigWay(String DevConfigWay) {
        this.DevConfigWay = DevConfigWay;
    }


    public String getSupportCountryCodes() {
        return SupportCountryCodes;
    }

    public void setSupportCountryCodes(String SupportCountryCodes) {
        this.SupportCountryCodes = SupportCountryCodes;
    }

    public MultilingualDescribesBean getMultilingualDescribes() {
        return MultilingualDescribes;
    }

    public void setMultilingualDescribes(MultilingualDescribesBean MultilingualDescribes) {
        this.MultilingualDescribes = MultilingualDescribes;
    }

    public ExtResourcesBean getExtResources() {
        return ExtResources;
    }

    public void setExtResources(ExtResourcesBean ExtResources) {
        this.ExtResources = ExtResources;
    }

    public List<VirtualDeviceType> getSubList() {
        return SubList;
    }

    public void setSubList(List<VirtualDeviceType> SubList) {
        this.SubList = SubList;
    }

    /**
     * Returns the DespBean for the app's current language, or English when the language is not one
     * of the six handled. The result can still be null when that language has no entry in
     * MultilingualDescribes.
     */
    public MultilingualDescribesBean.DespBean getDespBeanFromMultilingualDescribes() {
        MultilingualDescribesBean.DespBean despBean;
        try {
            // A null language area or language code makes this line throw, and the catch then
            // picks the English bean. An empty code is treated as "en".
            String languageCode = MyApplication.getInstance().getLanguageArea().getLanguageCode().toLowerCase();
            if (TextUtils.isEmpty(languageCode)) {
                languageCode = EN;
            }

            // The code is already lowercase here. "en" selects EN; "cn" or "zh" selects CN; "fr",
            // "de", "it" and "es" select their own bean; anything else, such as "pt", falls
            // through to EN.
            if (isEn(languageCode)) {
                despBean = MultilingualDescribes.getEN();
            } else if (isZh(languageCode) || ZH.equalsIgnoreCase(languageCode)) {
                despBean = MultilingualDescribes.getCN();
            } else if (FR.equalsIgnoreCase(languageCode)) {
                despBean = MultilingualDescribes.getFR();
            } else if (DE.equalsIgnoreCase(languageCode)) {
                despBean = MultilingualDescribes.getDE();
            } else if (IT.equalsIgnoreCase(languageCode)) {
                despBean = MultilingualDescribes.getIT();
            } else if (ES.equalsIgnoreCase(languageCode)) {
                despBean = MultilingualDescribes.getES();
            } else {
                despBean = MultilingualDescribes.getEN();
            }
        } catch (Exception e) {
            despBean = MultilingualDescribes.getEN();
        }
        return despBean;
    }

    /**
     * Returns the Recovery entry's content. If ExtResources or Recovery is null the chain throws
     * and "" is returned, but a null Content itself comes back as null.
     */
    public String getSTARecoverResource() {
        String res;
        try {
            res = ExtResources.getRecovery().getContent();
        } catch (Exception e) {
            e.printStackTrace();
            res = "";
        }
        return res;
    }

    /**
     * Same pattern as above, applied to the APConfig entry.
     */
    public String getAPConfigResource() {
        String res;
        try {
            res = ExtResources.getAPConfig().getContent();
        } catch (Exception e) {
            e.printStackTrace();
            res = "";
        }
        return res;
    }

    /**
     * Same pattern for DeviceInfo, but it reads the private Content field directly, which Java
     * allows because ExtResBean is nested inside this class.
     */
    public String getDeviceBigPic() {
        String res;
        try {
            res = getExtResources().getDeviceInfo().Content;
        } catch (Exception e) {
            e.printStackTrace();
            res = "";
        }
        return res;
    }

    /**
     * Only "cn" matches here; the caller checks "zh" separately.
     */
    private boolean isZh(String languageCode) {
        return CN.equalsIgnoreCase(languageCode);
    }

    private boolean isEn(String languageCode) {
        return EN.equalsIgnoreCase(languageCode);
    }

    /**
     * Holds one DespBean for each of six languages. getDespBeanFromMultilingualDescribes decides
     * which one is read, and any of them may be null.
     */
    public static class MultilingualDescribesBean implements Serializable {

        private DespBean EN;

        public DespBean getDE() {
            return DE;
        }

        public void setDE(DespBean DE) {
            this.DE = DE;
        }

        private DespBean DE;
        private DespBean FR;
        private DespBean IT;
        private DespBean ES;
        private DespBean CN;

        public DespBean getFR() {
            return FR;
        }

        public void setFR(DespBean FR) {
            this.FR = FR;
        }

        public DespBean getIT() {
            return IT;
        }

        public void setIT(DespBean IT) {
            this.IT = IT;
        }

        public DespBean getES() {
            return ES;
        }

        public void setES(DespBean ES) {
            this.ES = ES;
        }

        public DespBean getCN() {
            return CN;
        }

        public void setCN(DespBean CN) {
            this.CN = CN;
        }

        public DespBean getEN() {
            return EN;
        }

        public void setEN(DespBean EN) {
            this.EN = EN;
        }

        /**
         * Text strings for one language: AP and STA configuration descriptions, a config redirect,
         * an AP prefix and a device name. The class only stores them and has no logic.
         */
        public static class DespBean implements Serializable {

            private String APConfigDesp;
            private String STAConfigDesp;
            private String ConfigRedirect;
            private String APPrefix;
            private String APConfigDesp2;
            private String STAConfigDesp2;
            private String STAConfigDesp3;
            private String DevName;

            public String getAPConfigDesp2() {
                return APConfigDesp2;
            }

            public void setAPConfigDesp2(String APConfigDesp2) {
                this.APConfigDesp2 = APConfigDesp2;
            }

            public String getSTAConfigDesp2() {
                return STAConfigDesp2;
            }

            public void setSTAConfigDesp2(String STAConfigDesp2) {
                this.STAConfigDesp2 = STAConfigDesp2;
            }

            public String getSTAConfigDesp3() {
                return STAConfigDesp3;
            }

            public void setSTAConfigDesp3(String STAConfigDesp3) {
                this.STAConfigDesp3 = STAConfigDesp3;
            }

            public String getDevName() {
                return DevName;
            }

            public void setDevName(String DevName) {
                this.DevName = DevName;
            }

            public String getAPPrefix() {
                return APPrefix;
            }

            public void setAPPrefix(String APPrefix) {
                this.APPrefix = APPrefix;
            }

            public String getAPConfigDesp() {
                return APConfigDesp;
            }

            public void setAPConfigDesp(String APConfigDesp) {
                this.APConfigDesp = APConfigDesp;
            }

            public String getSTAConfigDesp() {
                return STAConfigDesp;
            }

            public void setSTAConfigDesp(String STAConfigDesp) {
                this.STAConfigDesp = STAConfigDesp;
            }

            public String getConfigRedirect() {
                return ConfigRedirect;
            }

            public void setConfigRedirect(String ConfigRedirect) {
                this.ConfigRedirect = ConfigRedirect;
            }
        }
    }

    /**
     * Four resource slots of the same ExtResBean shape. APConfig, Recovery and DeviceInfo are read
     * by the content helpers of VirtualDeviceType; ConfigNetwork is reachable only through its
     * getter.
     */
    public static class ExtResourcesBean implements Serializable {

        private ExtResBean APConfig;
        private ExtResBean ConfigNetwork;
        private ExtResBean Recovery;
        private ExtResBean DeviceInfo;

        public ExtResBean getAPConfig() {
            return APConfig;
        }

        public void setAPConfig(ExtResBean APConfig) {
            this.APConfig = APConfig;
        }

        public ExtResBean getConfigNetwork() {
            return ConfigNetwork;
        }

        public void setConfigNetwork(ExtResBean ConfigNetwork) {
            this.ConfigNetwork = ConfigNetwork;
        }

        public ExtResBean getRecovery() {
            return Recovery;
        }

        public void setRecovery(ExtResBean Recovery) {
            this.Recovery = Recovery;
        }

        public ExtResBean getDeviceInfo() {
            return DeviceInfo;
        }

        public void setDeviceInfo(ExtResBean DeviceInfo) {
            this.DeviceInfo = DeviceInfo;
        }


        /**
         * A pair of type and content strings; the helpers in VirtualDeviceType return only the
         * content.
         */
        public static class ExtResBean implements Serializable {

            private String Type;
            private String Content;

            public String getType() {
                return Type;
            }

            public void setType(String Type) {
                this.Type = Type;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }
        }
    }
}
