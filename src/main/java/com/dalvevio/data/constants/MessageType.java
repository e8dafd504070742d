package com.dalvevio.data.constants;

/**
 * Types of the user messages the server pushes; msgType is the number carried in a message.
 */
public enum MessageType {
    /**
     * Another user shares a device with this user.
     */
    shareDevice(1),
    /**
     * The user a device was shared with accepted it.
     */
    shareDeviceAgree(2),
    /**
     * The user a device was shared with refused it.
     */
    shareDeviceRefuse(3),
    /**
     * The feeder is stuck.
     */
    kaliaoException(4),
    /**
     * The feeder reached its feeding limit for today.
     */
    todayTimesLimit(5),
    /**
     * The feeder is running out of food.
     */
    feedNotEnough(6),
    /**
     * A scene was run.
     */
    sceneMessage(7),
    /**
     * An automation was run.
     */
    automatiomMessage(8),
    /**
     * Setting a scene on its devices failed; the content is JSON.
     */
    sceneSettingMessage(9),
    /**
     * Setting an automation on its devices failed; the content is JSON.
     */
    automatiomSettingMessage(10),
    /**
     * An automation failed to run.
     */
    automatiomErrorMessage(11);

    /**
     * Compare with getMsgType(), not ordinal(); they differ by one, e.g. shareDevice has ordinal 0
     * and msgType 1.
     */
    private final int msgType;

    MessageType(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgType() {
        return msgType;
    }
}
