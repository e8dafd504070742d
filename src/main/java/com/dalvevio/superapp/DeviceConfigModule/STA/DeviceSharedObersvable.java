package com.dalvevio.superapp.DeviceConfigModule.STA;

/**
 * Told on the UI thread when a device that is not the user's is heard on the LAN during setup,
 * and when one of them goes quiet.
 */
public interface DeviceSharedObersvable {
    void foundDevice();

    /**
     * Pairs with foundDevice, for one of the devices reported there.
     */
    void removeDevice();
}
