package com.dalvevio.superapp.MessageModule;

/**
 * The result of setting a scene or an automation on a device, as the server sends it in the
 * content (JSON) of such a message.
 */
public class FailedMessage {

    /**
     * What was set, 1 to 6; picks the wording.
     */
    private int action;
    /**
     * 1 or 3 when the device took the setting.
     */
    private int pushStatus;
    /**
     * 1 for a scene, anything else for an automation.
     */
    private int msgType;
    /**
     * There are no setters; the fields hold only what the message content gave.
     */
    private String deviceName;

    public int getAction() {
        return action;
    }

    public int getPushStatus() {
        return pushStatus;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
