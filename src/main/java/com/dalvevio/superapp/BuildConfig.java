package com.dalvevio.superapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dalvevio.sa70";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "plug";
  public static final int VERSION_CODE = 24;
  public static final String VERSION_NAME = "2.19";
  public final static String app_id = "com.dalvevio.sa70";
  //日志开关
  public final static boolean LOG_DEBUG = true;

  // 服务器组ID
  public final static int SERVER_TYPE = 1;

  //客户端支持的设备类型
  public final static int[] SUPPORT_DEVICE_TYPE = {1};

  //seetime user info
  public static final String SEETIME_APPID = "YOUR_SEETIME_APP_ID";

  //app修改日期
  public static final String PB_DATE = "2018-08-08";

}
