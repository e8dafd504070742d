package com.dalvevio.data.assembly;

import com.dalvevio.common.BytesIO;
import com.dalvevio.common.constant.ProtocolConstants;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeLightTiming;

/**
 * Requests for lamps (and the common reset and state query). Control commands 0x0201 start their
 * content with the sub command, then the 32-byte device password.
 * <p>
 * A timing record, as OgeLightTiming.fillTiming reads it back: serial (1), name (32), timing type
 * (1), way (1), enabled (1), period (1, day mask), switch type (1, 1 = on), special way (1),
 * execute time (4, seconds), remind time (4, seconds), for alarm-clock lamps (sub type 3) ring type
 * (1), remind switch (1), remind times (1), remind interval (1), and last change time (4, seconds).
 */
public class LightDeviceDatagramFactory extends AbstractDatagramFactory {

    public static final int SUB_ADD_TIMING = 0x05;
    public static final int SUB_UPDATE_TIMING = 0x06;
    public static final int SUB_DELETE_TIMING = 0x07;
    public static final int TIMING_NAME_LENGTH = 32;
    /**
     * Device sub type of alarm-clock lamps, whose timings carry four more bytes.
     */
    public static final int SUB_TYPE_CLOCK = 3;

    /**
     * Resets the device to factory state. Content: password (32).
     */
    public static byte[] build0x0F11(String password, OgeCommonDeviceModel device) {
        // The content is the password field alone, 32 bytes.
        return buildRequest(0x0F11, device.getDeviceID(), passwordField(password));
    }

    /**
     * Queries the device state; no content. The reply content is the state the device also
     * multicasts.
     */
    public static byte[] build0x0301(OgeCommonDeviceModel device) {
        return buildRequest(0x0301, device.getDeviceID(), new byte[0]);
    }

    /**
     * Adds a timing. Content: 0x05 (1), password (32), timing record.
     */
    public static byte[] build0x0201_0x05(String password, OgeCommonDeviceModel device, OgeLightTiming timing) {
        return buildTimingCMD(SUB_ADD_TIMING, password, device, timing);
    }

    /**
     * Changes the timing with the record's serial. Content: 0x06 (1), password (32), timing record.
     */
    public static byte[] build0x0201_0x06(String password, OgeCommonDeviceModel device, OgeLightTiming timing) {
        return buildTimingCMD(SUB_UPDATE_TIMING, password, device, timing);
    }

    /**
     * Deletes a timing. Content: 0x07 (1), password (32), timing serial (1).
     */
    public static byte[] build0x0201_0x07(String password, OgeCommonDeviceModel device, OgeLightTiming timing) {
        // 1 + 32 + 1 = 34 bytes.
        byte[] content = new byte[1 + ProtocolConstants.PASSWORD_LENGTH + 1];
        BytesIO io = new BytesIO(content);
        io.put((byte) SUB_DELETE_TIMING);
        io.put(passwordField(password));
        // Only the serial identifies the timing; the rest of the record is not sent.
        io.put((byte) timing.getSerial());
        return buildRequest(0x0201, device.getDeviceID(), content);
    }

    private static byte[] buildTimingCMD(int subCmd, String password, OgeCommonDeviceModel device,
                                         OgeLightTiming timing) {
        byte[] record = getTimingRecord(device, timing);
        // 33 bytes plus the record: 84 in all, or 88 for an alarm-clock lamp.
        byte[] content = new byte[1 + ProtocolConstants.PASSWORD_LENGTH + record.length];
        BytesIO io = new BytesIO(content);
        io.put((byte) subCmd);
        io.put(passwordField(password));
        io.put(record);
        return buildRequest(0x0201, device.getDeviceID(), content);
    }

    /**
     * The timing record described above; the last change time is now.
     */
    public static byte[] getTimingRecord(OgeCommonDeviceModel device, OgeLightTiming timing) {
        // The layout depends on the device, so the device passed must be the one the timing goes
        // to.
        boolean clock = device.getDeviceSubType() == SUB_TYPE_CLOCK;
        // 1 + 32 + 6 single-byte fields + two 4-byte times + 4-byte change time = 51 bytes, or 55
        // with the clock fields.
        byte[] record = new byte[1 + TIMING_NAME_LENGTH + 6 + 4 + 4 + (clock ? 4 : 0) + 4];
        BytesIO io = new BytesIO(record);
        // One byte: serials above 255 wrap.
        io.put((byte) timing.getSerial());
        io.put(timing.getTimingName(), TIMING_NAME_LENGTH);
        io.put((byte) timing.getType());
        io.put((byte) timing.getWay());
        io.put((byte) timing.getUsed());
        io.put((byte) timing.getPeriod());
        io.put((byte) (timing.isSwitchType() ? 1 : 0));
        io.put((byte) timing.getSpecialWay());
        io.put((int) timing.getExecuteTime());
        io.put((int) timing.getRemindTime());
        if (clock) {
            io.put((byte) timing.getRingType());
            io.put((byte) timing.getAlarmRemindSwitch());
            io.put((byte) timing.getAlarmRemindTimes());
            io.put((byte) timing.getAlarmInterval());
        }
        // Seconds since the epoch, cut to 32 bits. It is taken at build time, so rebuilding the
        // same timing changes it.
        io.put((int) (System.currentTimeMillis() / 1000));
        return record;
    }
}
