/*
 * String tags that pair event bus posts with their subscribers, so the same constant must be used
 * when posting and when subscribing. The first two carry a package-style prefix, and the rest are
 * bare names.
 */
package com.dalvevio.api;

public class EventBusTags {
    /** 订阅事件用的标记，公用消息刷新*/
    public static final String MESSAGE_EVENT_TAG_REFRESH="com.dalvevio.datamanager.MESSAGE_EVENT_TAG_REFRESH";
    /** 订阅事件用的标记，成功添加红外遥控设备*/
    public static final String PAGE_EVENT_TAG_ADD_IR_DEVICE_SUCCESS="com.dalvevio.datamanager.PAGE_EVENT_TAG_ADD_IR_DEVICE_SUCCESS";
    /** 订阅事件用的标记,存在新版本*/
    public static final String EVENT_EXIST_VERSION_NEW = "EVENT_EXIST_VERSION_NEW";
    /**订阅事件 用于显示网络切换*/
    public static final String TAG_SHOW_NETWORK_CHANGE="TAG_SHOW_NETWORK_CHANGE";
    /**订阅事件 用于获取个人信息*/
    public static final String GET_ACCOUNT_INFO="get_account_info";
}
