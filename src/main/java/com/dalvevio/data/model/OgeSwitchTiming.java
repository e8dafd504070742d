package com.dalvevio.data.model;

import com.dalvevio.common.BytesIO;

/**
 * 插座定时
 * <p>
 * The timing record, as the plug stores and sends it: serial (1), enabled (1), period (1, the day
 * mask), switch serial (1, the socket; 0 = all), switch state (1, 1 = on), execute time (4,
 * seconds), last modify user (4), last change time (4, seconds). Sent with control command 0x0201
 * sub commands 0x05 add, 0x06 change (the record) and 0x07 delete (the serial).
 */
public class OgeSwitchTiming extends OgeCommonTiming {

    /**
     * 1+1+1+1+1+4+4+4 = 17 bytes, the exact size getRecord fills, so a new field changes both.
     */
    public static final int RECORD_LENGTH = 1 + 1 + 1 + 1 + 1 + 4 + 4 + 4;

    private int id;
    private int switchSerial;// 插孔序号，0 表示全部
    private int switchState;// 1 开 0 关

    public int getId() {
        return id;
    }

    public int getSwitchSerial() {
        return switchSerial;
    }

    public void setSwitchSerial(int switchSerial) {
        this.switchSerial = switchSerial;
    }

    public int getSwitchState() {
        return switchState;
    }

    public void setSwitchState(int switchState) {
        this.switchState = switchState;
    }

    /**
     * The timing record described above; the last change time is now.
     */
    public byte[] getRecord() {
        byte[] record = new byte[RECORD_LENGTH];
        BytesIO io = new BytesIO(record);
        // Each narrowing cast keeps only the low 8 bits; a serial of 300 would go out as 44.
        io.put((byte) serial);
        io.put((byte) enabled);
        io.put((byte) period);
        io.put((byte) switchSerial);
        io.put((byte) switchState);
        io.put((int) executeTime);
        io.put(lastModifyUser);
        // Seconds since the epoch, cut to 4 bytes; the stored lastModifyDate is not sent.
        io.put((int) (System.currentTimeMillis() / 1000));
        return record;
    }

    @Override
    public byte[] getAddTimingCMD(OgeCommonDeviceModel device) {
        return DeviceSupport.build0x0201(device, DeviceSupport.SUB_ADD_TIMING, getRecord());
    }

    @Override
    public byte[] getUpdateTimingCMD(OgeCommonDeviceModel device) {
        return DeviceSupport.build0x0201(device, DeviceSupport.SUB_UPDATE_TIMING, getRecord());
    }

    @Override
    public byte[] getDeleteTimingCMD(OgeCommonDeviceModel device) {
        // Delete needs only the one-byte serial, not the record.
        return DeviceSupport.build0x0201(device, DeviceSupport.SUB_DELETE_TIMING, new byte[]{(byte) serial});
    }

    @Override
    public void fillTiming(byte[] timingContent, OgeCommonDeviceModel device) {
        BytesIO io = new BytesIO(timingContent);
        setSerial(io.get() & 0xFF);
        setEnabled(io.get() & 0xFF);
        // Period stays a signed byte, so a mask with Sunday's 0x80 is negative; RepeatText masks
        // it with 0xFF again.
        setPeriod(io.get());
        setSwitchSerial(io.get() & 0xFF);
        setSwitchState(io.get() & 0xFF);
        // Read as unsigned, so bytes FF FF FF FF give 4294967295, not -1.
        setExecuteTime(io.getInt() & 0xFFFFFFFFL);
        setLastModifyUser(io.getInt());
        // The last change time is kept as its raw 4 bytes, not converted.
        setLastModifyDate(io.getBytes(4));
        setDeviceId(device.getDeviceID());
    }

    @Override
    public String toString() {
        return "OgeSwitchTiming{" +
                "id=" + id +
                ", switchSerial=" + switchSerial +
                ", switchState=" + switchState +
                "} " + super.toString();
    }
}
