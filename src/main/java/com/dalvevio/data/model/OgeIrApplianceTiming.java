package com.dalvevio.data.model;

import android.content.Context;

import com.dalvevio.common.BytesIO;
import com.dalvevio.data.R;

import java.util.Arrays;

/**
 * 红外家电（空调）定时
 * <p>
 * actionStruct is the air-conditioner state to set: power (1, 0 = off), mode (1: 0 auto, 1 cool,
 * 2 dry, 3 fan, 4 heat), temperature (1, °C), fan speed (1), swing (1).
 * <p>
 * The timing record, as the plug stores and sends it: serial (1), appliance id (4), enabled (1),
 * period (1, the day mask), execute time (4, seconds), action struct (5), last change time (4,
 * seconds). Sent with control command 0x0201 sub commands 0x0D add, 0x0E change (the record) and
 * 0x0F delete (serial, appliance id).
 */
public class OgeIrApplianceTiming extends OgeCommonTiming {

    public static final int SUB_ADD_IR_TIMING = 0x0D;
    public static final int SUB_UPDATE_IR_TIMING = 0x0E;
    public static final int SUB_DELETE_IR_TIMING = 0x0F;
    public static final int ACTION_LENGTH = 5;
    /**
     * 1 + 4 + 1 + 1 + 4 + 5 + 4 = 20 bytes.
     */
    public static final int RECORD_LENGTH = 1 + 4 + 1 + 1 + 4 + ACTION_LENGTH + 4;

    private int id;
    private int applianceID;// 家电编号
    /**
     * Always ACTION_LENGTH bytes, since the setter copies to that length.
     */
    private byte[] actionStruct = new byte[ACTION_LENGTH];// 空调状态

    public int getId() {
        return id;
    }

    public int getApplianceID() {
        return applianceID;
    }

    public void setApplianceID(int applianceID) {
        this.applianceID = applianceID;
    }

    public byte[] getActionStruct() {
        return actionStruct;
    }

    public void setActionStruct(byte[] actionStruct) {
        // Shorter input is zero padded and longer input is cut to five bytes. The caller's array
        // is not kept, so later changes to it do not reach this timing.
        this.actionStruct = Arrays.copyOf(actionStruct, ACTION_LENGTH);
    }

    public String getPowerString(Context context) {
        return context.getString(actionStruct[0] == 0 ? R.string.OFF : R.string.ON);
    }

    public String getModeString(Context context) {
        switch (actionStruct[1]) {
            case 1:
                return context.getString(R.string.COOL);
            case 2:
                return context.getString(R.string.DRY);
            case 3:
                return context.getString(R.string.FAN);
            case 4:
                return context.getString(R.string.HEAT);
            default:
                return context.getString(R.string.AUTO);
        }
    }

    /** The temperature in °C, as text. */
    public String getTempString(Context context) {
        // The mask reads the byte unsigned, so a stored 0xC8 gives "200" rather than "-56".
        return String.valueOf(actionStruct[2] & 0xFF);
    }

    /**
     * The timing record described above; the last change time is now.
     */
    public byte[] getRecord() {
        byte[] record = new byte[RECORD_LENGTH];
        BytesIO io = new BytesIO(record);
        // The order of these puts is the record layout, and fillTiming reads it back in the same
        // order.
        io.put((byte) serial);
        io.put(applianceID);
        io.put((byte) enabled);
        io.put((byte) period);
        // The cast keeps the low 32 bits, which fillTiming reads back unsigned. An execute time up
        // to 4294967295 therefore makes the round trip.
        io.put((int) executeTime);
        io.put(actionStruct);
        // Seconds since the epoch at the moment of building, so every call stamps a new change
        // time.
        io.put((int) (System.currentTimeMillis() / 1000));
        return record;
    }

    @Override
    public byte[] getAddTimingCMD(OgeCommonDeviceModel device) {
        return DeviceSupport.build0x0201(device, SUB_ADD_IR_TIMING, getRecord());
    }

    @Override
    public byte[] getUpdateTimingCMD(OgeCommonDeviceModel device) {
        return DeviceSupport.build0x0201(device, SUB_UPDATE_IR_TIMING, getRecord());
    }

    @Override
    public byte[] getDeleteTimingCMD(OgeCommonDeviceModel device) {
        // Serial (1) plus appliance id (4).
        byte[] body = new byte[5];
        BytesIO io = new BytesIO(body);
        io.put((byte) serial);
        io.put(applianceID);
        return DeviceSupport.build0x0201(device, SUB_DELETE_IR_TIMING, body);
    }

    @Override
    public void fillTiming(byte[] timingContent, OgeCommonDeviceModel device) {
        BytesIO io = new BytesIO(timingContent);
        // Read unsigned, so a serial byte 0xFF gives 255, not -1.
        setSerial(io.get() & 0xFF);
        setApplianceID(io.getInt());
        setEnabled(io.get() & 0xFF);
        setPeriod(io.get());
        // The mask reads the four bytes unsigned, e.g. 0xFFFFFFFF gives 4294967295 instead of -1.
        setExecuteTime(io.getInt() & 0xFFFFFFFFL);
        setActionStruct(io.getBytes(ACTION_LENGTH));
        setLastModifyDate(io.getBytes(4));
        // The device id comes from the device passed in; the record does not carry it.
        setDeviceId(device.getDeviceID());
    }

    /**
     * A copy with its own action struct.
     */
    @Override
    public OgeIrApplianceTiming clone() {
        try {
            OgeIrApplianceTiming copy = (OgeIrApplianceTiming) super.clone();
            // super.clone copies only the array reference. Without this line, the copy and the
            // original would change each other's action.
            copy.actionStruct = actionStruct.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
