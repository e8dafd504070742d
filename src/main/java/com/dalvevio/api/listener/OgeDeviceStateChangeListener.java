package com.dalvevio.api.listener;

import com.dalvevio.data.model.OgeCommonDeviceModel;

/**
 * 设备状态变化回调, for the control screens (SeeTimeSmartSDK.addOgeDeviceStateChangeListener).
 */
public interface OgeDeviceStateChangeListener {

    /**
     * A device reported a new work state.
     */
    void didReceiveDeviceWorkStateChange(OgeCommonDeviceModel commonDeviceModel);

    /**
     * The device went on line or off line.
     */
    void didReceiveDeviceOnLineStateChange(OgeCommonDeviceModel deviceModel, boolean online);

    /**
     * 设备被删除
     */
    void didReceiverDeviceDeleted(OgeCommonDeviceModel deviceModel);

    /**
     * 设备名称修改
     */
    void didReceiverDeviceNameChanged(String name);
}
