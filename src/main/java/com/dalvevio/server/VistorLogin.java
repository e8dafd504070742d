package com.dalvevio.server;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common2.DefaultResponseCallback;

/**
 * 游客登录 on a new link: logs in again with the visitor account kept on this phone.
 */
public class VistorLogin {

    public static void vistorLogin(ServiceConnectionManager connectionManager) {
        // Cleared before the request goes out, so this visitor login is not counted as a press of
        // the login button.
        connectionManager.setClickLoginBtn(false);
        SeeTimeSmartSDK.getInstance().visitorLogin(new DefaultResponseCallback());
    }
}
