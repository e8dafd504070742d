/*
 * Holds the app's server endpoints in mutable static fields and fills them from a per-region list
 * of service nodes. initServerConfig picks the node list whose code matches the user's language
 * area, falling back to "CNRegion". It looks up each service key through getServerIpFromList and
 * copies the communication and gateway hosts and ports into the phone info model. It then replaces
 * any value still empty or zero with a built-in default. getServerUrl and getFormatUrl read these
 * statics later, so before initServerConfig runs they join paths onto empty base addresses.
 */
package com.dalvevio.server;

import android.text.TextUtils;

import com.dalvevio.HttpResponse.LanguageArea;
import com.dalvevio.HttpResponse.ServiceNode;
import com.dalvevio.MyApplication;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.L;
import com.dalvevio.params.C_PhoneParam;

import java.util.ArrayList;
import java.util.List;

public class ServerConfig {

    private static final String TAG = "ServerConfig";


    /**
     * Templates appended to a web base address; getFormatUrl fills the placeholders in order:
     * language code, area code, token, then UID through %d (so the UID must be an integral value),
     * plus the node code string for this one.
     */
    public static final String DOCWeb_DOC_MODEL = "#/operation?LanguageCode=%s&LanguageAreaCode=%s&Token=%s&UID=%d&NodeCode=%s";

    public static final String DOCWeb_DOC_MAIN = "#/home?LanguageCode=%s&LanguageAreaCode=%s&Token=%s&UID=%d";

    public static final String Community = "#/community?LanguageCode=%s&LanguageAreaCode=%s&Token=%s&UID=%d";
    /**
     * Fixed local multicast group address and ports, kept separate from the region-driven server
     * settings below.
     */
    public static final class Mutilcast {
        // 多播发送数据的端口和IP

        // 多播发送数据的端口，常量必须是static final的
        public static final int LOCALMULTICASTPORT = 10003;

        // 多播发送数据的IP
        public static  final  String LOCALMULTICASTIP = "239.145.145.145";

        public static final int LOCALBROADCASTPORT = 20003;
    }

    //区分开发环境和测试环境
    public static String FILE_PATH="config";
    /**
     * The two flags decide FILE_PATH: OUTERNET_ALIYUN true gives "config" whatever INTERNET is;
     * otherwise INTERNET picks "config_test" and false picks "config_dev". With the initial values
     * (true, false) the static block yields "config".
     */
    public static boolean OUTERNET_ALIYUN=true; //是否使用阿里服务器
    public static boolean INTERNET=false; //是否外网
    static{
        if(OUTERNET_ALIYUN){
            FILE_PATH="config";
        }else{
            if(INTERNET){
                FILE_PATH="config_test";
            }else{
                FILE_PATH="config_dev";
            }
        }
    }
    /**
     * Same choice as the static block, which runs only once at class load; call this after
     * changing either flag at runtime so FILE_PATH follows them.
     */
    public static void initConfigFilePath(){
        if(OUTERNET_ALIYUN){
            FILE_PATH="config";
        }else{
            if(INTERNET){
                FILE_PATH="config_test";
            }else{
                FILE_PATH="config_dev";
            }
        }
    }
    /**
     * 开发环境-------------------------------------------
     */
    public static String serverIp = "";//开发服务器IP
    /**
     * Starts at ""/0; initServerConfig overwrites it from the node list and, if it is still empty
     * or 0 afterwards, assigns a built-in default.
     */
    public static int    serverPort = 0;//开发服务器端口
    public static String standyByServerIp = "";//备用服务器IP
    public static int    standyByServerPort = 0;//备用服务器端口


    public static String gatewayServiceIp = "";//注册服务器IP
    public static int    gatewayServicePortPort = 0;//注册服务器端口
    public static String standBygatewayServiceIp = "";//注册服务器IP 备用
    public static int    standBygatewayServicePort = 0;//注册服务器端口  备用


    /**
     * http请求 url
     */
    public static String CAPI_SERVER_ADDRESS = "";// C
    /**
     * getServerUrl concatenates base and path with no separator, so a base address must carry its
     * own trailing slash; the paths below have no leading slash.
     */
    public static String PAPI_SERVER_ADDRESS = "";// P
    public static String FISH_WEB_SERVER_ADDRESS = "";// FishWeb
    public static String IRAPI_SERVER_ADDRESS = "" ;// irapi
    public static String DOCAPI_SERVER_ADDRESS = "";// docapi
    public static String DOCWeb_SERVER_ADDRESS = "";// DOCWeb
    public static String DOCWeb_SERVER_ADDRESS2 = "";// DOCWeb2
    public static String CommunityWeb_SERVER_ADDRESS = "";// CommunityWeb

    // http请求尾部
    // 修改账号信息
    public static String PAPI_ACCOUNT_URL_MODIFY_NEW = "Account/UpdateAccountInfo";
    public static String PAPI_ACCOUNT_URL_GET_ACCOUNT_INFO_NEW = "Account/GetInfo";

    // 问题反馈
    public static String PAPI_ACCOUNT_URL_FEEDBACK_NEW = "FeedBack/Submit";

    // 服务器IP列表
    public static String PAPI_GetAreaList = "LanguageAreaCode/GetAreaList";// 获取区域列表
    /**
     * Relative path; callers join it to the PAPI base through getServerUrl(ServiceKeyType.PAPI,
     * ...).
     */
    public static String PAPI_GetConfigList = "ServiceNodeConfig/GetConfigList";	//获取服务器IP列表
    public static String PAPI_GetAppShowVirtualList = "DeviceVirtualType/GetDeviceVirtualTypeList";
    public static String PAPI_GetDeviceTypeIcoList = "DeviceType/GetDeviceTypeIcoList";//获取设备类型列表 ico

    // 喂鱼机
    public static String CAPI_FISH_QUERY_RECODE = "FeedingFish/FeedingRecord";
    // fishweb
    public static String FISH_INFO = "FeedingInfo.html?token=%s&uid=%d&relationID=%d";
    // 功率
    public static String CAPI_PLUG_URL_POWER_STATIS_BY_DATE = "PlugApi/Plug/PowerStatisByDate";

    // 智能插座历史记录
    public static String CAPI_ACCOUNT_URL_RECORD= "PlugApi/Plug/SwitchRecord";
    public static String CAPI_ACCOUNT_URL_MULTIRECORD= "PlugApi/Plug/MultiSwitchRecord";

    // 获取编码集详细信息
    public static String IR_GET_CODESET_DETAIL = "api/InfraredBusinessService/GetInfraredCodeSetDetailInfo";
    // 获取品牌列表(通过遥控器类型)
    public static String IR_GET_BRAND_LIST = "api/InfraredBusinessService/GetBrandList";
    // 获取品牌详细信息
    public static String IR_GET_BRAND_DETAIL = "api/InfraredBusinessService/GetBrandInfoByBrandID";
    // 获取遥控器类型列表
    public static String IR_GET_APPLIANCE_LIST = "api/InfraredBusinessService/GetApplianceTypeList";
    // 获取遥控器类型详细信息
    public static String IR_GET_APPLIANCE_DETAIL = "api/InfraredBusinessService/GetApplianceTypeInfoById";
    // 一键调试，获取匹配码集
    public static String IR_ONE_KEY_MATCH = "api/InfraredBusinessService/OneKeyMatchCode";
    // 查看命令工单结果
    public static String IR_ONE_KEY_MATCH_GET_RESULT = "api/InfraredBusinessService/GetOneKeyMatchCodeResult";
    // 获取简化编码
    public static String IR_GET_SIMPLIFY_CODE_BY_BRAND = "api/InfraredBusinessService/GetCodeSetByBrand";

    // 获取热门品牌列表
    public static String IR_GET_HOT_BRAND_LIST = "api/InfraredBusinessService/GetHotBrandList";
    // 保存学习到的按键红外码到编码集
    public static String IR_SAVE_LEARNED_CODE = "api/InfraredBusinessService/SaveLearnedCode";

    /**
     * 获取服务器配置
     */
    public static void initServerConfig(List<ServiceNode> serviceNodes) {

        /**
         *  通过用户选择的区域获得配置信息
         */
        String serviceNodeCode = null;
        // Any exception here, such as a null language area, is swallowed and leaves
        // serviceNodeCode null, which the emptiness check below turns into "CNRegion".
        try {
            LanguageArea languageArea = MyApplication.getInstance().getLanguageArea();
            serviceNodeCode = languageArea.getServiceNodeCode();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // TextUtils.isEmpty is true for both null and "", so either case selects the default
        // region.
        if(TextUtils.isEmpty(serviceNodeCode)){
            serviceNodeCode="CNRegion";
            L.e(TAG,"初始化服务器时  区域语言为空");
        }
        // Starting from an empty list means that with no region match every key lookup returns
        // null and all defaults further down apply.
        List<ServiceNode> sublist=new ArrayList<ServiceNode>();
        // The loop does not break, so if several nodes share the region code, the last one's
        // config list is used; the match ignores case.
        for (int i = 0; i < serviceNodes.size(); i++) {
            if(serviceNodeCode.equalsIgnoreCase(serviceNodes.get(i).getServiceNodeCode())){
                sublist=serviceNodes.get(i).getServiceNodeConfigList();
            }
        }

        //获取主服务器域名或ip
        try {
            // Each lookup runs twice against the same list. If the key is missing, getExternalUrl
            // on null throws, the catch swallows it, and the fields keep their earlier values
            // (""/0 on the first run). The phone info model is then left unset, because the
            // defaults applied further down are never pushed into it.
            serverIp = getServerIpFromList(ServiceKeyType.APPComm, sublist).getExternalUrl();
            serverPort = getServerIpFromList(ServiceKeyType.APPComm, sublist).getExternalPort();
            MyApplication.getInstance().getC_phoneInfoModel().setParamContent(C_PhoneParam.AppCommIP, serverIp);// 设置实际应用通信域名或IP
            // The port is narrowed to short for the model: ports above 32767 come out negative,
            // e.g. 40000 becomes -25536, though the 16-bit pattern (0x9C40) is kept, matching the
            // uint16 parameter type.
            MyApplication.getInstance().getC_phoneInfoModel().setParamContent(C_PhoneParam.AppCommPort, (short) serverPort);// 设置实际应用通信端口

        } catch (Exception e) {
            e.printStackTrace();
        }

        //获取备服务器域名或ip
        try {
            // Spare communication server; it goes to the AppCommBak* parameters and follows the
            // same missing-key behaviour as the main server above.
            standyByServerIp = getServerIpFromList(ServiceKeyType.APPCommSpare, sublist).getExternalUrl();
            standyByServerPort = getServerIpFromList(ServiceKeyType.APPCommSpare, sublist).getExternalPort();

            MyApplication.getInstance().getC_phoneInfoModel().setParamContent(C_PhoneParam.AppCommBakIP, standyByServerIp);// 设置实际应用通信域名或IP
            MyApplication.getInstance().getC_phoneInfoModel().setParamContent(C_PhoneParam.AppCommBakPort, (short) standyByServerPort);// 设置实际应用通信端口


        } catch (Exception e) {
            e.printStackTrace();
        }



        //应用网关 主机
        try {
            // Main gateway; it goes to the AppGWDomainName/AppGWPort parameters, and its port is
            // narrowed to short as above.
            gatewayServiceIp = getServerIpFromList(ServiceKeyType.APPGateway, sublist).getExternalUrl();
            gatewayServicePortPort = getServerIpFromList(ServiceKeyType.APPGateway, sublist).getExternalPort();

            MyApplication.getInstance().getC_phoneInfoModel().setParamContent(C_PhoneParam.AppGWDomainName, gatewayServiceIp);// 设置实际应用网关域名或IP
            MyApplication.getInstance().getC_phoneInfoModel().setParamContent(C_PhoneParam.AppGWPort, (short) gatewayServicePortPort);// 设置实际应用网关端口

        } catch (Exception e) {
            e.printStackTrace();
        }


        // 应用网关 备机
        try {
            // Spare gateway; it goes to the AppGWBak* parameters. Only the address and port are
            // set in the model; no protocol type is written here.
            standBygatewayServiceIp = getServerIpFromList(ServiceKeyType.APPGatewaySpare, sublist).getExternalUrl();
            standBygatewayServicePort = getServerIpFromList(ServiceKeyType.APPGatewaySpare, sublist).getExternalPort();

            MyApplication.getInstance().getC_phoneInfoModel().setParamContent(C_PhoneParam.AppGWBakDomainName, standBygatewayServiceIp);// 设置实际应用网关备机域名或IP
            MyApplication.getInstance().getC_phoneInfoModel().setParamContent(C_PhoneParam.AppGWBakPort, (short) standBygatewayServicePort);// 设置实际应用网关端口

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Unlike the blocks above, HTTP bases test for null instead of catching exceptions; a
        // missing key leaves the field as it was.
        ServiceNode nodeCAPI = getServerIpFromList(ServiceKeyType.CAPI, sublist);
        if (nodeCAPI != null) {
            CAPI_SERVER_ADDRESS = nodeCAPI.getExternalUrl();
        }

        ServiceNode nodePAPI = getServerIpFromList(ServiceKeyType.PAPI, sublist);
        if (nodePAPI != null) {
            PAPI_SERVER_ADDRESS = nodePAPI.getExternalUrl();
        }

        ServiceNode nodeFishWeb = getServerIpFromList(ServiceKeyType.FishWeb, sublist);
        if (nodeFishWeb != null) {
            FISH_WEB_SERVER_ADDRESS = nodeFishWeb.getExternalUrl();
        }

        ServiceNode nodeIRAPI = getServerIpFromList(ServiceKeyType.IRAPI, sublist);
        if (nodeIRAPI != null) {
            IRAPI_SERVER_ADDRESS = nodeIRAPI.getExternalUrl();
        }

        ServiceNode nodeDOCAPI = getServerIpFromList(ServiceKeyType.DOCAPI, sublist);
        if (nodeDOCAPI != null) {
            DOCAPI_SERVER_ADDRESS = nodeDOCAPI.getExternalUrl();
        }

        ServiceNode nodeDOCWeb = getServerIpFromList(ServiceKeyType.DOCWeb, sublist);
        if (nodeDOCWeb != null) {
            DOCWeb_SERVER_ADDRESS = nodeDOCWeb.getExternalUrl();
        }
        ServiceNode nodeDOCWeb2 = getServerIpFromList(ServiceKeyType.DOCWeb2, sublist);
        if (nodeDOCWeb2 != null) {
            DOCWeb_SERVER_ADDRESS2 = nodeDOCWeb2.getExternalUrl();
        }

        ServiceNode nodeCommunityWeb = getServerIpFromList(ServiceKeyType.CommunityWeb, sublist);
        if (nodeCommunityWeb != null) {
            CommunityWeb_SERVER_ADDRESS = nodeCommunityWeb.getExternalUrl();
        }


        L.v(TAG,"");


        // Defaults are applied only after the model has been updated, so they reach the static
        // fields alone. The tests are emptiness and zero, so a node that reports port 0 also gets
        // the default port.
        if(TextUtils.isEmpty(serverIp)){
            serverIp = "203.0.113.10";// 开发服务器控制ip
        }
        if(serverPort==0){
            serverPort = 19799;// 开发服务器控制端口
        }
        if(TextUtils.isEmpty(standyByServerIp)){
            standyByServerIp = "203.0.113.10";//开发环境 备用服务器控制IP
        }
        if(standyByServerPort==0){
            standyByServerPort = 19899;//开发环境 备用服务器控制端口
        }
        //应用网关
        if(TextUtils.isEmpty(gatewayServiceIp)){
            gatewayServiceIp = "acom.smarthome.example";//开发服务器网关IP
        }
        if(gatewayServicePortPort==0){
            gatewayServicePortPort = 19500;//开发服务器网关端口
        }
        //备用应用网关
        if(TextUtils.isEmpty(standBygatewayServiceIp)){
            standBygatewayServiceIp = "acom.smarthome.example";//备用服务器网关IP
        }

        if(standBygatewayServicePort==0){
            standBygatewayServicePort = 19600;//备用服务器网关端口
        }

        if(TextUtils.isEmpty(CAPI_SERVER_ADDRESS)){
            CAPI_SERVER_ADDRESS = "http://capi.smarthome.example/";
        }
        if(TextUtils.isEmpty(PAPI_SERVER_ADDRESS)){
            PAPI_SERVER_ADDRESS = "http://papi.smarthome.example/";
        }
        if(TextUtils.isEmpty(FISH_WEB_SERVER_ADDRESS)){
            FISH_WEB_SERVER_ADDRESS = "http://fish.smarthome.example/";// fish
        }
        if(TextUtils.isEmpty(IRAPI_SERVER_ADDRESS)){
            IRAPI_SERVER_ADDRESS = "http://irapi.smarthome.example/";
        }
        if(TextUtils.isEmpty(DOCAPI_SERVER_ADDRESS)){
            DOCAPI_SERVER_ADDRESS = "http://docapi.smarthome.example/";
        }
        // the doc and community pages carry the access token in their URL (getFormatUrl)
        if(TextUtils.isEmpty(DOCWeb_SERVER_ADDRESS)){
            DOCWeb_SERVER_ADDRESS = "https://doc.smarthome.example/";
        }
        if(TextUtils.isEmpty(DOCWeb_SERVER_ADDRESS2)){
            // The two pieces form one literal. It is the only default base without a trailing
            // slash, so the "#/..." templates attach directly after the host.
            DOCWeb_SERVER_ADDRESS2 = "https://doc2" +
                    ".smarthome.example";
        }
        if(TextUtils.isEmpty(CommunityWeb_SERVER_ADDRESS)){
            CommunityWeb_SERVER_ADDRESS = "https://community.smarthome.example/";
        }

    }

    /**
     * Linear scan comparing keyType's key with each node's service key, ignoring case. It returns
     * the first match, or null when none matches or the list is empty. A null sublist or keyType
     * throws.
     */
    public static ServiceNode getServerIpFromList(ServiceKeyType keyType, List<ServiceNode> sublist) {
        ServiceNode serviceNode = null;
        for (int i = 0; i < sublist.size(); i++) {
            if(keyType.getKey().equalsIgnoreCase(sublist.get(i).getServiceKey())){
                serviceNode = sublist.get(i);
                break;
            }
        }
        return serviceNode;
    }


    /**
     * Returns base plus path for the HTTP/web keys handled here. Any other key, such as APPComm or
     * the gateway keys, falls to default and yields "", not the bare path. A null key throws when
     * the switch runs.
     */
    public static String getServerUrl(ServiceKeyType serviceKeyType, String path) {
        String url = "";
        switch (serviceKeyType) {
            case CAPI:
                url = CAPI_SERVER_ADDRESS + path;
                break;

            case PAPI:
                url = PAPI_SERVER_ADDRESS + path;
                break;

            case IRAPI:
                url = IRAPI_SERVER_ADDRESS + path;
                break;

            case FishWeb:
                url = FISH_WEB_SERVER_ADDRESS + path;
                break;

            case DOCAPI:
                url = DOCAPI_SERVER_ADDRESS + path;
                break;

            case DOCWeb:
                url = DOCWeb_SERVER_ADDRESS + path;
                break;
            case DOCWeb2:
                url = DOCWeb_SERVER_ADDRESS2 + path;
                break;
            case CommunityWeb:
                url = CommunityWeb_SERVER_ADDRESS + path;
                break;

            default:
                break;
        }
        return url;
    }


    /**
     * %s 替换 LanguageArea 语言 区域
     * @param type
     * @param params
     */
    public static String getFormatUrl(int type, String params) {
        // Type 1 builds the main doc page, type 2 the doc model page with params as NodeCode, and
        // type 3 the community page; any other type returns "". Example for type 2: language "en",
        // area "US", token "t", uid 5, params "N1" gives base +
        // "#/operation?LanguageCode=en&LanguageAreaCode=US&Token=t&UID=5&NodeCode=N1".
        String result="";
        try {
            LanguageArea languageArea = MyApplication.getInstance().getLanguageArea();
            String url;
            switch (type) {
                case 1:
                    url = getServerUrl(ServiceKeyType.DOCWeb2,DOCWeb_DOC_MAIN);
                    // String.format runs over the whole URL including the base address, so a '%'
                    // in the base would be read as a format specifier. A format failure or a null
                    // language area is caught below, and "" is returned.
                    result=  String.format(url,languageArea.getLanguageCode(),languageArea.getLanguageAreaCode(),SeeTimeSmartSDK.getInstance().getAccessToken(),SeeTimeSmartSDK.getInstance().getUid());
                    break;
                case 2:
                    // params is used only for this type; types 1 and 3 ignore it.
                    url = getServerUrl(ServiceKeyType.DOCWeb2,DOCWeb_DOC_MODEL);
                    result=	 String.format(url, languageArea.getLanguageCode(), languageArea.getLanguageAreaCode(),SeeTimeSmartSDK.getInstance().getAccessToken(),SeeTimeSmartSDK.getInstance().getUid() ,params);
                    break;
                case 3:
                    // The community page uses the CommunityWeb base, while types 1 and 2 both use
                    // the DOCWeb2 base rather than DOCWeb.
                    url = getServerUrl(ServiceKeyType.CommunityWeb,Community);
                    result=	 String.format(url, languageArea.getLanguageCode(), languageArea.getLanguageAreaCode(),SeeTimeSmartSDK.getInstance().getAccessToken(),SeeTimeSmartSDK.getInstance().getUid());
                    break;

                default:
                    break;
            }
            // the URL carries the access token, so only the type is logged
            L.e(TAG,"getFormatUrl type="+type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

}
