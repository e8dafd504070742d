package com.dalvevio.udp;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

/**
 * The last state packet heard from one device, kept in UDPManager's delay queue: it expires
 * when the device has sent nothing for the offline time, and the device is then reported
 * offline.
 */
public class UDPDelayModel implements Delayed {
    /**
     * Milliseconds without a packet after which a device counts as offline
     * (SeeTimeSmartSDK's withUDPOfflineTime sets it).
     */
    private static volatile long sOfflineTime = 6000;
    private int did;
    private byte[] data;
    private long lastReceiverTime;
    private long removeTime;

    public UDPDelayModel(int did, byte[] data) {
        this.did = did;
        this.data = data;
        this.lastReceiverTime = System.currentTimeMillis();
        // The offline time is read once, here. Changing it later affects only models created
        // afterwards.
        this.removeTime = lastReceiverTime + sOfflineTime;
    }

    public static void setOfflineTime(long millis) {
        sOfflineTime = millis;
    }

    public int getDid() {
        return did;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public long getLastReceiverTime() {
        return lastReceiverTime;
    }

    public void setLastReceiverTime(long lastReceiverTime) {
        this.lastReceiverTime = lastReceiverTime;
    }

    public long getRemoveTime() {
        return removeTime;
    }

    /**
     * DelayQueue orders an element only when it is inserted. A changed remove time takes effect in
     * order only after the model is taken out and put back.
     */
    public void setRemoveTime(long removeTime) {
        this.removeTime = removeTime;
    }

    @Override
    public long getDelay(TimeUnit unit) {
        // Zero or negative once removeTime has passed, which is when DelayQueue hands the model
        // out.
        return unit.convert(removeTime - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    @Override
    public int compareTo(Delayed o) {
        if (o == this) {
            return 0;
        }
        long diff = getDelay(TimeUnit.MILLISECONDS) - o.getDelay(TimeUnit.MILLISECONDS);
        // The difference is compared, not cast to int, so large delay gaps cannot overflow the
        // sign.
        return diff < 0 ? -1 : (diff > 0 ? 1 : 0);
    }
}
