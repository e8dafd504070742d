/*
 * Base class for persisted smart-device models, stored through LitePal's DataSupport, with the
 * OgeLightModel, OgeSwitchModel and OgeFeedFishModel subtypes. It holds the device state they
 * share: identity, network, passwords, firmware, product attributes and online state. Most command
 * builders look up the current SDK user's OgeDeviceOfUser binding for this deviceID, then pass its
 * decrypted password to a datagram factory. Incoming data arrives through parseStateUDPDatagram
 * for local broadcast bodies and through parse1323Data for fixed-layout records, which
 * get1323DataIngoreWorkStatus writes back in the same field order. Both parse paths hand raw
 * status bytes to the subclass's parseWorkStatus. Equality, hashing and the static finders key on
 * deviceID.
 */
package com.dalvevio.data.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.dalvevio.MyApplication;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.AESPaddingUtils;
import com.dalvevio.common.AESUtils;
import com.dalvevio.common.ByteUtils;
import com.dalvevio.common.BytesIO;
import com.dalvevio.common.CrcUtils;
import com.dalvevio.common.L;
import com.dalvevio.common.constant.AppConstant;
import com.dalvevio.common.constant.ProtocolConstants;
import com.dalvevio.common.constant.ProtocolHeader;
import com.dalvevio.data.R;
import com.dalvevio.data.assembly.AbstractDatagramFactory;
import com.dalvevio.data.assembly.CommonDeviceDatagramFactory;
import com.dalvevio.data.assembly.LightDeviceDatagramFactory;
import com.dalvevio.data.bean.OgeDeviceActionBean;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public abstract class OgeCommonDeviceModel extends DataSupport implements
        Serializable, Showable {
    /**
     * Used as the log tag in copy0x01304 and parse1323Data.
     */
    public static final String PASS_KEY = "OgeCommonDeviceModel";
    public static final int SEC_PUBLIC = 0;
    public static final int SEC_SECURITY = 1;
    /**
     * 本地UDP广播发现
     */
    public static final int LOCAL_LINE = 3;
    /**
     * 服务器登陆
     */
    public static final int REMOTE_LINE = 1;
    /**
     * 设备未上线
     */
    public static final int OFF_LINE = 2;
    public static final int PORT = 10000;
    /**
     * Passed as the final argument to L.e in copy0x01304, so that log call follows this flag.
     */
    public static boolean showLog = false;
    public static int OPEN_SERIAL = 0x0f;
    protected int configStatus;
    protected int resetVersion;// 恢复出厂设置版本号
    protected String defaultPicPath;// 本地默认图片标识

    public int getApplianceID() {
        return applianceID;
    }

    public void setApplianceID(int applianceID) {
        this.applianceID = applianceID;
    }


    /**
     * LitePal skips ignore=true fields when mapping columns, so applianceID lives only in memory
     * and is lost on reload from the database.
     */
    @Column(ignore = true)
    protected int applianceID;// 家电计量器编号

    public int getAutomationSupportType() {
        return automationSupportType;
    }

    public void setAutomationSupportType(int automationSupportType) {
        this.automationSupportType = automationSupportType;
    }

    protected int automationSupportType;// 自动化功能支持
    /**
     * A null SSID is replaced by "" and stored back, so after the first call the field itself is
     * no longer null; getRouterPwd below does the same.
     */
    public String getRouterSsid() {
        if (routerSsid == null) {
            routerSsid = "";
        }
        return routerSsid;
    }

    public void setRouterSsid(String routerSsid) {
        this.routerSsid = routerSsid;
    }

    public String getRouterPwd() {
        if (routerPwd == null) {
            routerPwd = "";
        }
        return routerPwd;
    }

    public void setRouterPwd(String routerPwd) {
        this.routerPwd = routerPwd;
    }

    protected String routerSsid;// 接入的路由器的SSID
    protected String routerPwd;// 接入的路由器的密码

    /**
     * Written as a short by get1323DataIngoreWorkStatus and read back as a short by parse1323Data,
     * so only the low 16 bits survive that round trip.
     */
    protected int groupID;// 群组编号

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    protected byte[] workStatus;// 设备运行状态

    public byte[] getWorkStatus() {
        return workStatus;
    }

    /**
     * Each call also reparses the bytes through the subclass's parseWorkStatus, which keeps
     * subtype fields derived from the status in step with this array; a null array is passed
     * through as well.
     */
    public void setWorkStatus(byte[] workStatus) {
        this.workStatus = workStatus;
        parseWorkStatus(workStatus);
    }

    protected byte[] localConversionID;// 会话id

    public byte[] getLocalConversionID() {
        return localConversionID;
    }

    public void setLocalConversionID(byte[] localConversionID) {
        this.localConversionID = localConversionID;
    }

    protected boolean isLocal;// 本地发现

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    protected int serverState;// 服务器在线状态
    protected String proVersion;// 协议版本号
    /**
     * LitePal enforces this column as non-null and unique; equals, hashCode, isEqual and every
     * findByDid lookup depend on it.
     */
    @Column(nullable = false, unique = true)
    protected int deviceID;// 设备ID,唯一标识

    public int getDeviceUserType() {
        return deviceUserType;
    }

    public void setDeviceUserType(int deviceUserType) {
        this.deviceUserType = deviceUserType;
    }

    /**
     * A value of 1 selects the manager password slot in getPasswrodDecrypt and parse1323Data; any
     * other value selects the ordinary password slot.
     */
    private int deviceUserType;// 用户权限
    protected int safetyRank;// 安全信号位

    public int getOnLineState() {
        return onLineState;
    }

    /**
     * 虚拟设备不更新在线状态
     *
     * @param onLineState
     */
    public void setOnLineState(int onLineState) {
        // Virtual devices keep whatever state they already have, so fillCommonDevice's LOCAL_LINE
        // and copy0x01304's update leave them unchanged.
        if (!isVirtualDevice) {
            this.onLineState = onLineState;
        }

    }

    /**
     * 1表示远程服务器 2表示不在线 3表示本地发现
     */
    protected int onLineState;
    protected int wifiPower;// WIFI能量值
    protected int workPattern;// 当前工作模式
    protected byte timeZoneHour;// 时区小时
    protected byte timeZoneMinute;// 时区分钟
    protected int timeZoneCityId;// 时区城市id
    protected byte[] deviceAuthCode;// 设备授权码

    public String getDeviceMAC() {
        return deviceMAC;
    }

    public void setDeviceMAC(String deviceMAC) {
        this.deviceMAC = deviceMAC;
    }

    /**
     * Converts raw MAC bytes to the string form that getDeviceMAC returns and
     * get1323DataIngoreWorkStatus turns back into bytes.
     */
    public void setMacString(byte[] bytes) {
        this.deviceMAC = ByteUtils.getMacString(bytes);
    }

    protected String deviceMAC;// 设备MAC地址

    /**
     * Holds eight bytes. Byte 7 feeds automationSupportType, and for main type 8 bytes 0 and 1
     * become the light's ratio attributes.
     */
    protected byte[] productAttribute;// 产品属性(byte[]长度8，前两个字节为彩光和白光比例)

    protected String deviceIp;// 设备IP

    protected byte[] wifiMac = new byte[6];// wifi的MAC

    protected String deviceFirmware;// 设备固件名称

    protected String firmwareVersion;// 设备固件版本号

    protected String deviceName;// 设备名称

    /**
     * Kept out of the database, so the virtual flag must be set again on each loaded instance.
     */
    @Column(ignore = true)
    protected boolean isVirtualDevice;

    protected String deviceManagerPsw;// 管理员密码

    protected String devicePsw;// 普通用户密码

    protected String deviceApSsid;// 当前设备处于AP模式下的AP的SSID

    protected String deviceApPwd;// 当前设备处于AP模式下的连接密码 长度32字节

    /**
     * Transient selection flag, not persisted.
     */
    @Column(ignore = true)
    protected boolean checked = false;
    protected String picPath;
    protected int deviceMainType;// 设备主类型
    protected int deviceSubType;// 设备子类型

    public int getDeviceMainType() {
        return deviceMainType;
    }

    public void setDeviceMainType(int deviceMainType) {
        this.deviceMainType = deviceMainType;
    }


    public int getDeviceSubType() {
        return deviceSubType;
    }

    public void setDeviceSubType(int deviceSubType) {
        this.deviceSubType = deviceSubType;
    }

    /**
     * Not persisted; it is only held for the current session.
     */
    @Column(ignore = true)
    protected byte[] reportStates;// 上报内容状态标识

    public byte[] getReportStates() {
        return reportStates;
    }

    public void setReportStates(byte[] reportStates) {
        this.reportStates = reportStates;

    }

    public String getDefaultPicPath() {
        return defaultPicPath;
    }

    public void setDefaultPicPath(String defaultPicPath) {
        this.defaultPicPath = defaultPicPath;
    }

    /**
     * Returns "" rather than null, but unlike getRouterSsid it does not write "" back to the
     * field.
     */
    public String getDeviceApPwd() {
        return deviceApPwd == null ? "" : deviceApPwd;
    }

    public void setDeviceApPwd(String deviceApPwd) {
        this.deviceApPwd = deviceApPwd;
    }

    public int getConfigStatus() {
        return configStatus;
    }

    public void setConfigStatus(int configStatus) {
        this.configStatus = configStatus;
    }

    public int getWorkPattern() {
        return workPattern;
    }

    public void setWorkPattern(int workPattern) {
        this.workPattern = workPattern;
    }

    public String getDeviceApSsid() {
        return deviceApSsid;
    }

    public void setDeviceApSsid(String deviceApSsid) {
        this.deviceApSsid = deviceApSsid;
    }

    public String getDeviceFirmware() {
        return deviceFirmware;
    }

    public boolean isVirtualDevice() {
        return isVirtualDevice;
    }

    public void setVirtualDevice(boolean virtualDevice) {
        isVirtualDevice = virtualDevice;
    }


    public void setDeviceFirmware(String deviceFirmware) {
        this.deviceFirmware = deviceFirmware;
    }

    public int getWifiPower() {
        return wifiPower;
    }

    public void setWifiPower(int wifiPower) {
        this.wifiPower = wifiPower;
    }

    public byte getTimeZoneHour() {
        return timeZoneHour;
    }

    public void setTimeZoneHour(byte timeZoneHour) {
        this.timeZoneHour = timeZoneHour;
    }

    public byte getTimeZoneMinute() {
        return timeZoneMinute;
    }

    public void setTimeZoneMinute(byte timeZoneMinute) {
        this.timeZoneMinute = timeZoneMinute;
    }

    public int getTimeZoneCityId() {
        return timeZoneCityId;
    }

    public void setTimeZoneCityId(int timeZoneCityId) {
        this.timeZoneCityId = timeZoneCityId;
    }

    public byte[] getDeviceAuthCode() {
        return deviceAuthCode;
    }

    public void setDeviceAuthCode(byte[] deviceAuthCode) {
        this.deviceAuthCode = deviceAuthCode;
    }

    public int getSafetyRank() {
        return safetyRank;
    }

    public void setSafetyRank(int safetyRank) {
        this.safetyRank = safetyRank;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }

    public String getProVersion() {

        return proVersion;
    }


    public void setProVersion(String proVersion) {
        this.proVersion = proVersion;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }


    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public byte[] getWifiMac() {
        return wifiMac;
    }

    public void setWifiMac(byte[] wifiMac) {
        this.wifiMac = wifiMac;
    }

    public int getServerState() {
        return serverState;
    }

    public void setServerState(int serverState) {
        this.serverState = serverState;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public byte[] getProductAttribute() {
        return productAttribute;
    }

    public void setProductAttribute(byte[] productAttribute) {
        // Any array whose length is not 8 is ignored and the previous value kept, and a null array
        // throws NullPointerException on .length. Byte 7 is widened with its sign, so 0x81 becomes
        // -127.
        if (productAttribute.length == 8) {
            this.productAttribute = productAttribute;
            setAutomationSupportType(productAttribute[7]);
        }
    }

    public int getResetVersion() {
        return resetVersion;
    }

    public void setResetVersion(int resetVersion) {
        this.resetVersion = resetVersion;
    }

    public String getDevicePsw() {
        return devicePsw;
    }

    public void setDevicePsw(String devicePsw) {
        this.devicePsw = devicePsw;
    }

    public String getDeviceManagerPsw() {
        return deviceManagerPsw;
    }

    public void setDeviceManagerPsw(String deviceManagerPsw) {
        this.deviceManagerPsw = deviceManagerPsw;
    }

    /**
     * A new random pick is made on every call and nothing is stored, so repeated calls can return
     * different names.
     */
    public String getRandomDefaultPicPath() {
        String[] pics = {"img_home_1",
                "img_home_2",
                "img_home_3",
                "img_home_4"
        };
        Random random = new Random();
        return pics[random.nextInt(pics.length)];
    }

    /**
     * Searches the light table, then the switch table, then the feeder table, and returns the
     * first match. It returns null when none of the three holds the id.
     */
    public static OgeCommonDeviceModel findByDid(int did) {
        OgeCommonDeviceModel ogeCommonDeviceModel = null;

        OgeLightModel ogeLightStateModel = OgeLightModel.findByDid(did);
        if (ogeLightStateModel != null) {
            ogeCommonDeviceModel = ogeLightStateModel;
            return ogeCommonDeviceModel;
        }
        OgeSwitchModel switchDevice = OgeSwitchModel.findByDid(did);
        if (switchDevice != null) {
            //插座
            ogeCommonDeviceModel = switchDevice;
            return ogeCommonDeviceModel;
        }
        OgeFeedFishModel ogeFeedFishModel = OgeFeedFishModel.findByDid(did);
        if (ogeFeedFishModel != null) {
            ogeCommonDeviceModel = ogeFeedFishModel;
            return ogeCommonDeviceModel;
        }
        return null;
    }

    /**
     * An offline device always shows icon_wifi4 whatever its power. Otherwise power 1–2 maps to
     * icon_wifi0, 3 to icon_wifi1, 4 to icon_wifi2, 5–6 to icon_wifi3, and anything else,
     * including 0, falls back to icon_wifi0.
     */
    public int getSignalIcon() {
        if (onLineState == OFF_LINE) {
            return R.drawable.icon_wifi4;
        }
        int signalIcon = R.drawable.icon_wifi0;
        switch (wifiPower) {

            case 1:
            case 2:
                signalIcon = R.drawable.icon_wifi0;
                break;
            case 3:
                signalIcon = R.drawable.icon_wifi1;
                break;
            case 4:
                signalIcon = R.drawable.icon_wifi2;
                break;
            case 5:
            case 6:
                signalIcon = R.drawable.icon_wifi3;
                break;
            default:
                signalIcon = R.drawable.icon_wifi0;
                break;
        }

        return signalIcon;
    }

    /**
     * Unlike getSignalIcon this ignores onLineState. Power 1–2 maps to level_1, 3 to level_2, 4 to
     * level_3, 5–6 to level_4, and out-of-range values such as 0 or 7 fall back to level_2.
     */
    public int getSignalStringResId() {
        int signalString = R.string.level_2;
        switch (wifiPower) {
            case 1:
            case 2:
                signalString = R.string.level_1;
                break;
            case 3:
                signalString = R.string.level_2;
                break;
            case 4:
                signalString = R.string.level_3;
                break;
            case 5:
            case 6:
                signalString = R.string.level_4;
                break;
            default:
                signalString = R.string.level_2;
                break;
        }
        return signalString;
    }

    /**
     * Pattern shared by most command builders below: find the binding of the current SDK uid to
     * this deviceID. If there is none, log it and return a zero-filled array of bufferMinLength,
     * so callers always receive a non-null buffer but must not take it as a real command.
     */
    public byte[] getChangeHostNameCMD() {
        byte[] result;
        int uid = SeeTimeSmartSDK.getInstance().getUid();
        OgeDeviceOfUser ogeDeviceOfUser = OgeDeviceOfUser.findByDeviceAndUid(
                deviceID, uid);
        if (ogeDeviceOfUser == null) {
            L.e("getChangeHostNameCMD", "用户与设备的对应关系不存在");
            result = new byte[ProtocolConstants.bufferMinLength];
        } else {
            result = CommonDeviceDatagramFactory.build0x0202(
                    ogeDeviceOfUser.getPasswrodDecrypt(), this);

        }

        return result;
    }


    /**
     * Same binding check as getChangeHostNameCMD; the scene task is handed to build0x0209 together
     * with the decrypted password and this device.
     */
    public byte[] getSendSceneCMD(OgeUserSceneTaskModel ogeUserDefinedTaskModel) {

        byte[] result;
        int uid = SeeTimeSmartSDK.getInstance().getUid();
        OgeDeviceOfUser ogeDeviceOfUser = OgeDeviceOfUser.findByDeviceAndUid(
                deviceID, uid);
        if (ogeDeviceOfUser == null) {
            L.e("getChangeHostNameCMD", "用户与设备的对应关系不存在");
            result = new byte[ProtocolConstants.bufferMinLength];
        } else {
            result = CommonDeviceDatagramFactory.build0x0209(
                    ogeDeviceOfUser.getPasswrodDecrypt(), this, ogeUserDefinedTaskModel);
        }

        return result;
    }


    /**
     * Same binding check; the automation model is passed unchanged to build0x020A.
     */
    public byte[] getEnableAutomationCMD(OgeAutomationModel ogeAutomationModel) {
        byte[] result;
        int uid = SeeTimeSmartSDK.getInstance().getUid();
        OgeDeviceOfUser ogeDeviceOfUser = OgeDeviceOfUser.findByDeviceAndUid(
                deviceID, uid);
        if (ogeDeviceOfUser == null) {
            L.e("getChangeHostNameCMD", "用户与设备的对应关系不存在");
            result = new byte[ProtocolConstants.bufferMinLength];
        } else {
            result = CommonDeviceDatagramFactory.build0x020A(
                    ogeDeviceOfUser.getPasswrodDecrypt(), this, ogeAutomationModel);
        }
        return result;
    }


    /**
     * Besides a missing binding, a binding whose user type is 2 also gets the zero-filled buffer.
     * This builder uses LightDeviceDatagramFactory whatever the concrete subtype is.
     */
    public byte[] getRecoveryCMD() {
        byte[] result;
        OgeDeviceOfUser ogeDeviceOfUser = OgeDeviceOfUser.findByDeviceAndUid(
                deviceID,
                SeeTimeSmartSDK.getInstance().getUid());
        if (ogeDeviceOfUser == null
                || ogeDeviceOfUser.getUserType() == 2) {
            L.e("getChangeHostNameCMD", "用户与设备的对应关系不存在");
            result = new byte[ProtocolConstants.bufferMinLength];
        } else {
            result = LightDeviceDatagramFactory.build0x0F11(
                    ogeDeviceOfUser.getPasswrodDecrypt(), this);

        }

        return result;
    }

    /**
     * Each string goes through Integer.parseInt, so a non-numeric entry throws
     * NumberFormatException and a null array throws at dids.length; the int[] overload then does
     * the lookup.
     */
    public static List<OgeCommonDeviceModel> findByDids(String[] dids) {
        int[] result = new int[dids.length];
        for (int i = 0; i < dids.length; i++) {
            String did = dids[i];
            result[i] = Integer.parseInt(did);
        }
        return findByDids(result);
    }

    /**
     * Runs three passes, one per subtype table, so the result is grouped as all lights, then
     * switches, then feeders rather than following dids. Example: dids {5, 3} with 3 a light and 5
     * a switch gives [3, 5]. A stored row whose deviceID is 0 is deleted instead of returned, and
     * a repeated id yields repeated entries.
     */
    public static List<OgeCommonDeviceModel> findByDids(int[] dids) {
        List<OgeCommonDeviceModel> commonDeviceModels = null;
        if (dids == null) {
            commonDeviceModels = new ArrayList<>();
            return commonDeviceModels;
        }
        if (dids.length == 0) {
            commonDeviceModels = new ArrayList<>();
            return commonDeviceModels;
        }
        commonDeviceModels = new ArrayList<>();
        for (int i = 0; i < dids.length; i++) {
            OgeLightModel ogeLightStateModel = OgeLightModel.findByDid(dids[i]);
            if (ogeLightStateModel != null && ogeLightStateModel.getDeviceID() == 0) {
                ogeLightStateModel.delete();
            } else if (ogeLightStateModel != null) {
                commonDeviceModels.add(ogeLightStateModel);
            }
        }
        for (int i = 0; i < dids.length; i++) {
            OgeSwitchModel ogeSocketModel = OgeSwitchModel.findByDid(dids[i]);
            if (ogeSocketModel != null && ogeSocketModel.getDeviceID() == 0) {
                ogeSocketModel.delete();
            } else if (ogeSocketModel != null) {
                commonDeviceModels.add(ogeSocketModel);
            }
        }
        for (int i = 0; i < dids.length; i++) {
            OgeFeedFishModel ogeFeedFishModel = OgeFeedFishModel.findByDid(dids[i]);
            if (ogeFeedFishModel != null && ogeFeedFishModel.getDeviceID() == 0) {
                ogeFeedFishModel.delete();
            } else if (ogeFeedFishModel != null) {
                commonDeviceModels.add(ogeFeedFishModel);
            }
        }
        return commonDeviceModels;
    }

    /**
     * Pulls each binding's device id into an int array and hands it to the int[] overload, so
     * ordering and the deletion of zero-id rows follow that method.
     */
    public static final List<OgeCommonDeviceModel> findByDids(
            List<OgeDeviceOfUser> dbOgeDeviceOfUserModels) {
        List<OgeCommonDeviceModel> commonDeviceModels = null;
        if (dbOgeDeviceOfUserModels == null) {
            commonDeviceModels = new ArrayList<>();
            return commonDeviceModels;
        }
        if (dbOgeDeviceOfUserModels.size() == 0) {
            commonDeviceModels = new ArrayList<>();
            return commonDeviceModels;
        }
        int[] dids = new int[dbOgeDeviceOfUserModels.size()];
        for (int i = 0; i < dbOgeDeviceOfUserModels.size(); i++) {
            dids[i] = dbOgeDeviceOfUserModels.get(i).getDeviceId();
        }

        commonDeviceModels = findByDids(dids);
        return commonDeviceModels;
    }


    /**
     * Type 8 gives a light, 1 or 3 give a switch, 2 gives a feeder. Any other value returns null,
     * which callers must check before use.
     */
    public static OgeCommonDeviceModel getNewInstance(int deviceType) {
        OgeCommonDeviceModel commonDeviceModel = null;
        if (deviceType==8){
            commonDeviceModel = new OgeLightModel();
            return commonDeviceModel;
        }
        if (deviceType==1||deviceType==3){
            commonDeviceModel = new OgeSwitchModel();
            return commonDeviceModel;
        }
        if (deviceType==2){
            commonDeviceModel = new OgeFeedFishModel();
            return commonDeviceModel;
        }
        return commonDeviceModel;
    }
    /**
     * The token's first two bytes are a CRC16, seeded with CRC_FIRST_DATA, over what addCMD builds
     * from the 4-byte uid, the sales bytes and the password encoded in DEFAULT_CODE_TYPE. Any
     * remaining token bytes stay zero. If the encoding is unsupported, the token stays all zero
     * and the login datagram is still built.
     */
    public byte[] getLoginCMD(byte[] sales) {
        byte[] result;
        int uid = SeeTimeSmartSDK.getInstance().getUid();
        OgeDeviceOfUser ogeDeviceOfUser = OgeDeviceOfUser.findByDeviceAndUid(
                deviceID, uid);
        if (ogeDeviceOfUser == null) {
            L.e("getLoginCMD", "用户与设备的对应关系不存在");
            result = new byte[ProtocolConstants.bufferMinLength];
        } else {
            byte[] token = new byte[CommonDeviceDatagramFactory.TOKEN_LENGTH];
            try {
                ogeDeviceOfUser.getPasswrod();
                byte[] orgin = AbstractDatagramFactory.addCMD(
                        ByteUtils.intToBytes(
                                SeeTimeSmartSDK.getInstance().getUid(), 4),
                        sales,
                        ogeDeviceOfUser.getPasswrodDecrypt().getBytes(
                                AppConstant.DEFAULT_CODE_TYPE));
                short crc16 = CrcUtils.calCrc16(orgin, orgin.length,
                        CrcUtils.CRC_FIRST_DATA);
                token[0] = ByteUtils.shortToByte(crc16)[0];
                token[1] = ByteUtils.shortToByte(crc16)[1];
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The binding's user type travels with the device id, reset version and token into
            // build0x00A1.
            result = CommonDeviceDatagramFactory.build0x00A1(getDeviceID(), getResetVersion(), token, ogeDeviceOfUser.getUserType());
        }
        return result;
    }

    /**
     * Here the binding only gates the call; build0x0301 receives just this device and no password.
     */
    public byte[] getQueryCMD3_0() {
        byte[] result;
        int uid = SeeTimeSmartSDK.getInstance().getUid();
        OgeDeviceOfUser ogeDeviceOfUser = OgeDeviceOfUser.findByDeviceAndUid(
                deviceID, uid);
        if (ogeDeviceOfUser == null) {
            L.e("getQueryCMD3_0", "用户与设备的对应关系不存在");
            result = new byte[ProtocolConstants.bufferMinLength];
        } else {
            result = LightDeviceDatagramFactory.build0x0301(this);

        }

        return result;

    }
    /**
     * Returns LitePal's delete count for the first matching subtype row, or 0 when findByDid finds
     * nothing.
     */
    public static int deleteByDid(int did) {
        int count = 0;
        OgeCommonDeviceModel trgetDevice = OgeCommonDeviceModel.findByDid(did);
        if (trgetDevice != null) {
            count = trgetDevice.delete();
        }
        return count;
    }
    /**
     * Both lists are sorted in place by deviceID, so the caller's lists are reordered. List.equals
     * then compares element by element using equals, which needs the same concrete class and id.
     * Example: [light 5, light 3] and [light 3, light 5] compare equal.
     */
    public static boolean isEqual(List<OgeCommonDeviceModel> deviceModels,
                                  List<OgeCommonDeviceModel> otherdeviceModels) {
        Comparator<OgeCommonDeviceModel> comparator = new Comparator<OgeCommonDeviceModel>() {
            @Override
            public int compare(OgeCommonDeviceModel lhs, OgeCommonDeviceModel rhs) {
                return lhs.getDeviceID() - rhs.getDeviceID();
            }
        };
        Collections.sort(deviceModels, comparator);
        Collections.sort(otherdeviceModels, comparator);
        boolean isEqual = deviceModels.equals(otherdeviceModels);
        return isEqual;
    }
    /**
     * Same binding check; the chosen keys and their new values are passed through to build0x0E01,
     * which is expected to pair them by position.
     */
    public byte[] getWriteParamsCMD(List<Integer> selectedParamterKeys,
                                    List<byte[]> changedParamtersValues) {

        byte[] result;
        int uid = SeeTimeSmartSDK.getInstance().getUid();
        OgeDeviceOfUser ogeDeviceOfUser = OgeDeviceOfUser.findByDeviceAndUid(
                deviceID, uid);
        if (ogeDeviceOfUser == null) {
            L.e("getWriteParamsCMD", "用户与设备的对应关系不存在");
            result = new byte[ProtocolConstants.bufferMinLength];
        } else {
            result = CommonDeviceDatagramFactory.build0x0E01(this,
                    ogeDeviceOfUser.getPasswrodDecrypt(), selectedParamterKeys,
                    changedParamtersValues);
        }
        return result;
    }

    /**
     * Same binding check; only keys are sent, since build0x0E02 builds a read request.
     */
    public byte[] getReadParamsCMD(List<Integer> selectedParamterKeys) {

        byte[] result;
        int uid = SeeTimeSmartSDK.getInstance().getUid();
        OgeDeviceOfUser ogeDeviceOfUser = OgeDeviceOfUser.findByDeviceAndUid(
                deviceID, uid);
        if (ogeDeviceOfUser == null) {
            L.e("getReadParamsCMD", "用户与设备的对应关系不存在");
            result = new byte[ProtocolConstants.bufferMinLength];
        } else {
            result = CommonDeviceDatagramFactory.build0x0E02(this,
                    ogeDeviceOfUser.getPasswrodDecrypt(), selectedParamterKeys);
        }
        return result;

    }

    /**
     * Two instances are equal only when they share the exact runtime class and the same deviceID,
     * so a light and a switch with the same id are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OgeCommonDeviceModel that = (OgeCommonDeviceModel) o;
        return deviceID == that.deviceID;
    }

    @Override
    public int hashCode() {
        return deviceID;
    }

    /**
     * Only 3 and 1 are recognised; 2, an unset 0 or any other value gives the offline string.
     */
    @StringRes
    public int getDeviceStateString() {
        L.i("OgeCommonDeviceModel", "mac=" + this.deviceMAC + " onLineState=" + this.onLineState, false);
        if (this.onLineState == LOCAL_LINE) {
            return R.string.local;
        } else if (this.onLineState == REMOTE_LINE) {
            return R.string.remote;
        } else {
            return R.string.offline;
        }
    }

    //获取设备图标
    public String getDeviceIconUri() {
        // The lookup key is two lower-case hex digits for the main type, then two for the subtype.
        // Example: main 1, sub 0xA1 gives "01a1", then "01A1" is tried. Missing entries and any
        // exception both give "".
        String ico = "";
        try {
            String typeKey = String.format("%02x", deviceMainType) + String.format("%02x", deviceSubType);
            ico = MyApplication.getInstance().getDeviceICOsMap().get(typeKey);
            if (TextUtils.isEmpty(ico)) ico = MyApplication.getInstance().getDeviceICOsMap().get(typeKey.toUpperCase());
            if (TextUtils.isEmpty(ico)) ico = "";
        } catch (Exception e) {
            e.printStackTrace();
            ico = "";
        }
        return ico;
    }

    //查询工作模式
    public byte[] queryWorkType() {
        // No binding lookup and no password: the query datagram is built the same way for every
        // device.
        return CommonDeviceDatagramFactory.build0x00A5();
    }

    //设置工作模式
    public byte[] writeWorkType(int workType, String apPassword, String ssid, String password) {
        byte[] result;
        int uid = SeeTimeSmartSDK.getInstance().getUid();
        OgeDeviceOfUser ogeDeviceOfUser = OgeDeviceOfUser.findByDeviceAndUid(
                deviceID, uid);
        if (ogeDeviceOfUser == null) {
            L.e("getQueryCMD3_0", "用户与设备的对应关系不存在");
            result = new byte[ProtocolConstants.bufferMinLength];
        } else {
            result = CommonDeviceDatagramFactory.build0x00A4(ogeDeviceOfUser.getPasswrodDecrypt(), workType, apPassword, ssid, password);

        }
        return result;
    }

    /**
     * True only when both fields are null; empty strings count as present.
     */
    public boolean isPasswordAllEmpty() {
        if (this.deviceManagerPsw == null && this.devicePsw == null) {
            return true;
        }
        return false;
    }

    /**
     * Reads a broadcast body in fixed order and updates this instance in place, returning this. It
     * returns null for main type 1 with subtype 0xA1 before reading the rest, and it returns null
     * for a declared state length that does not fit.
     */
    public OgeCommonDeviceModel parseStateUDPDatagram(ProtocolHeader header,
                                                      byte[] body) {
        BytesIO stream = new BytesIO(body);
        // The device id comes from the protocol header, not from the body.
        int did = header.getIdFromRelationId();
        int recoveryVersion = stream.getShort();
        String deviceName = stream.getString(CommonDeviceDatagramFactory.NAME_LENGTH);
        int mainType = stream.get() & 0xFF;
        int subType = stream.get() & 0xFF;
        if (mainType == 1 && subType == 0XA1) {
            // 远程插座
            return null;
        }
        int secType = stream.get() & 0xFF;// 安全位
        String ip = stream.getIPString();// ip
        String mac = stream.getMacString();// mac
        byte[] productAttribute = stream.getBytes(8);// 产品属性
        int workPattern = stream.get() & 0xFF; // 设备当前工作模式
        String deviceApSsid = stream.getString(CommonDeviceDatagramFactory.SSID_LENGTH); // 当前AP的SSID
        int configStatus = stream.getInt(); // 设备配置状态

        int stateLength = stream.getShort(); // 后部状态部分的长度
        // Adds up to 94 bytes: the widths of every field read above, counting the name and the AP
        // SSID as 32 bytes each. It matches the stream position only while NAME_LENGTH and
        // SSID_LENGTH are 32.
        int stateOffset = 2 + 32 + 1 + 1 + 1 + 4 + 6 + 8 + 1 + 32 + 4 + 2; // 状态部分之前的字节数
        // getShort is signed, so a length field above 32767 reads as negative and is rejected.
        // Example: a 100-byte body leaves 6 state bytes, so 6 passes and 7 returns null.
        if (stateLength < 0 || stateLength > body.length - stateOffset) {
            return null;
        }
        byte[] workStatus = stream.getBytes(stateLength);// 状态部分



        // Common fields are filled first; this also marks the device LOCAL_LINE unless it is
        // virtual.
        fillCommonDevice(did, recoveryVersion, deviceName, mainType, subType, secType, ip, mac, productAttribute, workPattern, deviceApSsid, configStatus, this);

        // Parses the status without calling setWorkStatus, so the stored workStatus array keeps
        // its previous bytes.
        parseWorkStatus(workStatus);

        // When the main type is 8, this instance must be an OgeLightModel or the cast throws
        // ClassCastException. Both ratios are unsigned, so byte 0xC8 becomes 200.
        if (mainType == 8) {
            ((OgeLightModel) this).setColorRatioAttr(productAttribute[0] & 0xff);
            ((OgeLightModel) this).setWhiteRatioAttr(productAttribute[1] & 0xff);
        }
        return this;

    }

    /**
     * Applies decoded broadcast fields through the normal setters. Their rules still hold:
     * setOnLineState leaves virtual devices alone, and setProductAttribute ignores arrays that are
     * not 8 bytes long.
     */
    protected static void fillCommonDevice(int did, int recoveryVersion, String deviceName, int mainType, int subType, int secType, String ip, String mac, byte[] productAttribute, int workPattern, String deviceApSsid, int configStatus, OgeCommonDeviceModel device) {
        // 设备ID
        device.setDeviceID(did);
        // MAC
        device.setDeviceMAC(mac);
        // 设备名称
        device.setDeviceName(deviceName);
        // 局域网
        device.setOnLineState(OgeCommonDeviceModel.LOCAL_LINE);
        // 当前工作模式
        device.setWorkPattern(workPattern);
        // 当前AP的SSID
        device.setDeviceApSsid(deviceApSsid);
        // 设备配置状态
        device.setConfigStatus(configStatus);
        // 安全位
        device.setSafetyRank(secType);
        // IP
        device.setDeviceIp(ip);
        // 重置后版本
        device.setResetVersion(recoveryVersion);
        // 产品属性
        device.setProductAttribute(productAttribute);
        device.setDeviceMainType(mainType);
        device.setDeviceSubType(subType);
    }

    public static void copy(OgeCommonDeviceModel src,
                            OgeCommonDeviceModel former) {
        if (former == null || src == null) {
            return;
        }
        if (!TextUtils.isEmpty(former.getDeviceIp())
                || !TextUtils.isEmpty(former.getDeviceMAC())) {

        }

    }

    /**
     * Serialises both models in the 0x1323 layout and, only if the bytes differ, parses src's
     * bytes into toFill with isFromServer false. Passwords, server state and work status are
     * therefore left alone, and the zero and "error" placeholders written there are never applied.
     * It returns whether anything was copied.
     */
    public static boolean copy0x01313(OgeCommonDeviceModel toFill,
                                      OgeCommonDeviceModel src) {
        boolean isChanged = false;
        byte[] commonDate01313toFill = toFill.get1323DataIngoreWorkStatus();
        byte[] commonDate01313src = src.get1323DataIngoreWorkStatus();
        if (!Arrays.equals(commonDate01313toFill, commonDate01313src)) {
            toFill.parse1323Data(commonDate01313src, false);
            isChanged = true;
        }
        return isChanged;
    }

    /**
     * While toFill is online locally, only the server state is copied and false is returned.
     * Otherwise a difference in online state versus src's server state, or in work status, copies
     * both and returns true. Example: toFill state 2, src server state 1 sets toFill to 1. A
     * virtual toFill still reports true although its state stays put.
     */
    public static boolean copy0x01304(OgeCommonDeviceModel toFill,
                                      OgeCommonDeviceModel src) {
        boolean isChanged = false;
        if (toFill.getOnLineState() == OgeCommonDeviceModel.LOCAL_LINE) {
            // 局域网在线时只更新服务器状态
            toFill.setServerState(src.getServerState());
        } else if (toFill.getOnLineState() != src.getServerState()
                || !Arrays.equals(toFill.getWorkStatus(), src.getWorkStatus())) {
            L.e(PASS_KEY,
                    "copy0x01304 src=" + src.getDeviceID()
                            + "进入0x1314返回ture的分支 " + "dest=" + toFill
                            + "SRC STATUE=" + src.getServerState(), showLog);
            toFill.setOnLineState(src.getServerState());
            toFill.setWorkStatus(src.getWorkStatus());
            isChanged = true;
        }
        return isChanged;
    }


    /**
     * Stored passwords hold AESPaddingUtils-encoded text; user type 1 decodes the manager password
     * and any other type decodes the ordinary one.
     */
    public String getPasswrodDecrypt() {
        String pwd;
        if (deviceUserType == 1) {
            pwd = AESPaddingUtils.decode(deviceManagerPsw);
        } else {
            pwd = AESPaddingUtils.decode(devicePsw);
        }
        return pwd;
    }

    /**
     * Writes fields in the order parse1323Data reads them: types, id, MAC, group, a 0 in place of
     * online state, name, then 32 zero bytes in place of work status. Next come user type, the
     * literal "error" in the 32-byte password slot, reset version, firmware name, two version
     * bytes, product attribute, AP SSID and AP password.
     */
    public byte[] get1323DataIngoreWorkStatus() {
        byte[] result = new byte[ProtocolConstants.STATUS_LENGTH_0x01323];
        BytesIO stream = new BytesIO(result);
        stream.put((byte) deviceMainType);
        stream.put((byte) deviceSubType);
        stream.put(deviceID);
        stream.put(ByteUtils.getMacBytes(deviceMAC));
        stream.put((short) groupID);
        stream.put((byte) 0);
        stream.put(deviceName, CommonDeviceDatagramFactory.NAME_LENGTH);
        stream.put(new byte[32]);
        stream.put((byte) deviceUserType);
        stream.put("error", 32);
        stream.put((short) resetVersion);

        stream.put(deviceFirmware, 8);
        stream.put(getFirmwareVersionBytes());
        stream.put(productAttribute);
        stream.put(deviceApSsid, CommonDeviceDatagramFactory.SSID_LENGTH);
        stream.put(deviceApPwd, 32);
        return result;

    }


    /**
     * Decodes one fixed-layout record into this instance. Only when isFromServer is true are the
     * password, server state and work status applied, so local comparisons through copy0x01313
     * cannot overwrite them.
     */
    public void parse1323Data(byte[] data, boolean isFromServer) {
        BytesIO stream = new BytesIO(data);
        int mainType = stream.get() & 0xff;
        int minType = stream.get() & 0xff;
        int did = stream.getInt();
        String macString = stream.getMacString();
        short groupId = stream.getShort();
        // Read without masking, so bytes at or above 0x80 become negative; userType below is read
        // the same way.
        int onlineStatus = stream.get();
        String devcieName = stream.getString(CommonDeviceDatagramFactory.NAME_LENGTH);
        byte[] workStatus = stream.getBytes(32);
        int userType = stream.get();
        byte[] keyEncrypt32Bytes = stream.getBytes(32);
        // The user type is applied even for local data, and it decides which password slot is
        // filled below.
        setDeviceUserType(userType);
        String pwd;
        if (isFromServer) {
            // The 32-byte field is decrypted with the SDK communication key, then re-encoded with
            // AESPaddingUtils before it is stored, matching what getPasswrodDecrypt expects.
            pwd = AESUtils.decryptAES32ToString(keyEncrypt32Bytes,
                    SeeTimeSmartSDK.getInstance().getCommunicationkey());
        } else {
            pwd = "";
        }
        int recoveryVersion = stream.getShort();
        L.v(PASS_KEY, "parse1323Data 0x1323  UID="
                + SeeTimeSmartSDK.getInstance().getUid() + " did="
                + did + " groupId=" + groupId + " recoveryVersion="
                + recoveryVersion);
        String deviceBinName = stream.getString(8);
        String deviceFirmWare = stream.getVersionString2();// 版本号
        byte[] productAttribute = stream.getBytes(8);
        String apssid = stream.getString(CommonDeviceDatagramFactory.SSID_LENGTH);
        String appwd = stream.getString(32);

        // 设备ID
        setDeviceID(did);
        // MAC
        setDeviceMAC(macString);
        // 设备名称
        setDeviceName(devcieName);
        setDeviceFirmware(deviceBinName);

        if (isFromServer) {
            // 管理员密码
            if (userType == 1) {
                setDeviceManagerPsw(AESPaddingUtils.encode(pwd));
            }
            // 普通用户密码
            else {
                setDevicePsw(AESPaddingUtils.encode(pwd));
            }
            setServerState(onlineStatus);// 设备是否在线
            // Goes through setWorkStatus, so the subclass parser runs on the server's 32 status
            // bytes.
            setWorkStatus(workStatus);
        }
        setGroupID(groupId);
        setResetVersion(recoveryVersion);
        setFirmwareVersion(deviceFirmWare);
        setProductAttribute(productAttribute);
        setDeviceMainType(mainType);
        setDeviceSubType(minType);
        setDeviceApSsid(apssid);
        setDeviceApPwd(appwd);
        //处理灯彩光和白光比例，为0时保留原值
        if (getDeviceMainType() == 8) {
            OgeLightModel lightModel = (OgeLightModel) this;
            byte colorRatio = productAttribute[0];
            byte whiteRatio = productAttribute[1];


            lightModel.setColorRatioAttr((colorRatio & 0xff) == 0 ? lightModel.getColorRatioAttr() :
                    colorRatio & 0xff);

            lightModel.setWhiteRatioAttr((whiteRatio & 0xff) == 0 ? lightModel.getWhiteRatioAttr() :
                    whiteRatio & 0xff);
        }

    }

    /**
     * 获取设备固件版本号的byte字节流，长度为2bytes
     */
    public byte[] getFirmwareVersionBytes() {
        // Splits on dots and casts each part to a byte: "3.12" gives {3, 12}, and "1.200" gives
        // {1, -56} because 200 wraps as a signed byte. A string without a dot throws
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        byte[] result = null;
        if (firmwareVersion == null) {
            result = new byte[]{0, 0};
        } else {
            String[] strs = firmwareVersion.split("\\.");
            byte first = (byte) Integer.parseInt(strs[0]);
            byte second = (byte) Integer.parseInt(strs[1]);
            result = new byte[]{first, second};
        }
        return result;
    }

    @NonNull
    protected List<OgeDeviceActionBean> getDeviceSwitchActions(Context context) {
        List<OgeDeviceActionBean> actions = new ArrayList<>();
        OgeDeviceActionBean openAction = new OgeDeviceActionBean();
        openAction.setActionType(1);
        openAction.setActionDesp(context.getString(R.string.open_device));
        openAction.setActionContent(context.getString(R.string.open_device));
        actions.add(openAction);
        OgeDeviceActionBean closeAction = new OgeDeviceActionBean();
        closeAction.setActionType(1);
        closeAction.setActionDesp(context.getString(R.string.close_device));
        closeAction.setActionContent(context.getString(R.string.close_device));
        actions.add(closeAction);
        return actions;
    }

    public abstract List<OgeDeviceActionBean> getDeviceSupportActions(Context context);

    public abstract List<OgeDeviceActionBean> getDeviceSupportConditionActions(Context context);

    public abstract int getId();

    public abstract boolean isSwitchState();

    public abstract void setSwitchState(boolean isOn);

    public abstract OgeCommonDeviceModel parseParams(Map<Integer, byte[]> entrySet);

    /**
     * Instance-level abstract copy; it is separate from the two-argument static copy above.
     */
    public abstract OgeCommonDeviceModel copy();

    public abstract byte[] getQueryTimingCMD();

    public abstract boolean deepEquals(OgeCommonDeviceModel currentDeviceState, OgeCommonDeviceModel targetDeviceState);

    /**
     * Called by setWorkStatus and parseStateUDPDatagram with raw status bytes; each subtype
     * decodes them into its own fields.
     */
    public abstract void parseWorkStatus(byte[] bytes);
}
