package com.dalvevio.params;

/**
 * Parameter IDs written into the phone info model. The high byte groups related settings and the
 * low byte numbers the field, so 0x0402 is group 0x04, field 0x02. IDs must not repeat, or two
 * settings would share one key.
 */
public class C_PhoneParam {

	public static final int AppGWDomainName = 0x0201;//应用网关1,域名或IP,string类型
	public static final int AppGWPort = 0x0202;//应用网关1端口,uint16类型
	public static final int AppGWProtocolType = 0x0203;//应用网关1协议类型

	/**
	 * Backup gateway IDs reuse the primary gateway's low bytes under group 0x03, so 0x0201 pairs
	 * with 0x0301.
	 */
	public static final int AppGWBakDomainName = 0x0301;//应用网关备机,域名或IP
	public static final int AppGWBakPort = 0x0302;//应用网关备机端口
	public static final int AppGWBakProtocolType = 0x0303;//应用网关备机协议类型

	public static final int AppCommIP = 0x0401;//应用通信域名或IP,string类型
	public static final int AppCommPort = 0x0402;//应用通信端口,uint16类型
	public static final int AppCommProtocolType = 0x0403;//应用通信协议类型,0x00 UDP;0x01 TCP;string类型
	public static final int AppCommHeartbeat = 0x0404;//应用通信心跳周期,uint8类型，单位S
	public static final int AppCommOverTimeAck = 0x0405;//应用通信回复报文最大等待时长,uint8类型,单位S

	public static final int AppRouteSSID = 0x0601;//App路由器SSID
	public static final int AppRouteBSSID = 0x0602;//App路由器BSSID
	public static final int AppRoutePwd = 0x0603;//App路由器密码
	public static final int AppRouteEncryptMode = 0x0604; //App路由器密码加密方式

	//终端安全
	public static final int AppSecurityPublicKey = 0x0701; //公钥
	//终端安全
	public static final int AppSecurityCommKey = 0x0702; //通讯redis秘钥
	//终端安全
	public static final int AppSecurityApplyKey = 0x0703; //申请秘钥时的redis秘钥
	//终端安全
	public static final int AppSecurityCommMode = 0x0704; //通讯加密模式
	//终端安全
	public static final int AppSecurityApplyMode = 0x0705; //申请秘钥时的加密模式

	public static final int AppWEBDomainName = 0x0501; //Web 域名或IP地址
	public static final int AppWEBPort = 0x0502; //Web 端口

	public static final int AppSysType = 0x0101; // 操作系统类型,1:Andriod;2 :IOS
	public static final int AppOptSysVer = 0x0102; // 操作系统版本,string类型
	public static final int AppProtocolVer = 0x0103; // 协议版本,uint16类型
	public static final int AppMark = 0x0104; //手机厂商,string类型
	public static final int AppVer = 0x0105; // App 版本,string类型
	public static final int MobileMAC = 0x0106; //String
	public static final int LastLoginType = 0x0107; // Short
	public static final int UID=0x0108;//Short,UID
	public static final int AppAccount=0x0109;//String,用户帐号
	public static final int AppPwd=0x010A;//String,用户密码
	public static final int AppdeviceToken=0x010B;//String,deviceToken
	public static final int AppScreenWith=0x010D;//手机屏幕宽,uint16类型,单位px
	public static final int AppScreenHeight=0x010E;//手机屏幕高,uint16类型,单位px

	public static final int AppGroupcastIp=0x1706;
	public static final int AppGroupcastPort=0x1707;

	/**
	 * Backup communication IDs mirror group 0x04 under group 0x14, so AppCommIP 0x0401 pairs with
	 * AppCommBakIP 0x1401. ServerConfig writes the port values as short.
	 */
	public static final int AppCommBakIP=0x1401;//备机通信IP
	public static final int AppCommBakPort=0x1402;//备机通信端口
	public static final int AppCommBakProtocolType=0x1403;//备机通信协议类型
	public static final int AppCommBakEnable=0x1404;//备机通信启动

}
