package com.dalvevio.api.listener;

/**
 * 设备列表变化回调. Registered with SeeTimeSmartSDK.registerListener under the key
 * "OgeDeviceListChangeList"; called after the device list was fetched or changed.
 */
public interface OgeDeviceListChangeListener {

    /**
     * The SDK's device list changed. May be called off the UI thread.
     */
    void didReceiveDeviceListChange();
}
