package com.dalvevio.common;

import com.dalvevio.common.constant.ProtocolConstants;

import java.util.Calendar;

/**
 * Byte conversions of the protocol. All numbers are little-endian (low byte first), as in the
 * packet header described in {@link ProtocolConstants}.
 */
public class ByteUtils {

    /**
     * Reads a little-endian number of up to 8 bytes.
     */
    public static long bytesToLong(byte[] bytes) {
        long value = 0;
        // Reading goes from the highest byte down. {0x34, 0x12} gives 0x1234, which is 4660. Bytes
        // past the eighth are ignored.
        for (int i = Math.min(bytes.length, 8) - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    /**
     * Writes value as len little-endian bytes.
     */
    public static byte[] longToBytes(long value, int len) {
        byte[] result = new byte[len];
        // Positions past the eighth stay 0. longToBytes(0x1234, 4) gives 34 12 00 00.
        for (int i = 0; i < len && i < 8; i++) {
            result[i] = (byte) (value >> (8 * i));
        }
        return result;
    }

    /**
     * Reads a little-endian number of up to 4 bytes.
     */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        // Four bytes of FF give -1. Fewer than four are not sign-extended, so {FF, FF} gives
        // 65535.
        for (int i = Math.min(bytes.length, 4) - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    /**
     * Writes value as len little-endian bytes.
     */
    public static byte[] intToBytes(int value, int len) {
        // The int widens to a long with its sign, so intToBytes(-1, 8) gives eight FF bytes.
        return longToBytes(value, len);
    }

    /**
     * Reads the first two bytes as a little-endian short.
     */
    public static short byteToShort(byte[] bytes) {
        // At least two bytes are needed, otherwise it throws ArrayIndexOutOfBoundsException.
        return (short) ((bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8));
    }

    public static byte[] shortToByte(short value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    /**
     * Hex dump for logs, e.g. "FE F0 2C 00".
     */
    public static String get16FromBytes(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Six bytes as "AA:BB:CC:DD:EE:FF".
     */
    public static String getMacString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(17);
        // At least six bytes are needed. Extra bytes are ignored.
        for (int i = 0; i < 6; i++) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * The reverse of {@link #getMacString}; separators are optional. A null or short mac gives
     * six zero bytes.
     */
    public static byte[] getMacBytes(String mac) {
        byte[] result = new byte[6];
        if (mac == null) {
            return result;
        }
        String hex = mac.replaceAll("[^0-9A-Fa-f]", "");
        // "AA:BB:CC" gives AA BB CC 00 00 00. A trailing odd digit is ignored.
        for (int i = 0; i < 6 && i * 2 + 1 < hex.length(); i++) {
            result[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }

    /**
     * Content length written in a packet's length field, or 0 if the packet is too short to carry
     * a header.
     */
    public static short getPackageContentLen(byte[] buffer) {
        if (buffer == null || buffer.length < ProtocolConstants.bufferMinLength) {
            return 0;
        }
        // The field holds the total packet length, low byte first. 2C 00 means 44 bytes, of which
        // the header is taken off.
        int total = (buffer[ProtocolConstants.firstLength] & 0xFF)
                + (buffer[ProtocolConstants.secondLength] & 0xFF) * 256;
        // A total smaller than the header gives 0, never a negative length.
        return (short) Math.max(0, total - ProtocolConstants.bufferMinLength);
    }

    public static short getPackageSerial(byte[] buffer) {
        // There is no bounds check, so the buffer must hold the whole header.
        return readShort(buffer, ProtocolConstants.SERIAL_INDEX);
    }

    public static short getPackageCMD(byte[] buffer) {
        return readShort(buffer, ProtocolConstants.BUSINESS_CODE_INDEX);
    }

    public static int getPackageSession(byte[] buffer) {
        // The top byte lands in the sign bit, so sessions of 0x80000000 and up come out negative.
        return (buffer[ProtocolConstants.SESSION_INDEX] & 0xFF)
                | ((buffer[ProtocolConstants.SESSION_INDEX + 1] & 0xFF) << 8)
                | ((buffer[ProtocolConstants.SESSION_INDEX + 2] & 0xFF) << 16)
                | ((buffer[ProtocolConstants.SESSION_INDEX + 3] & 0xFF) << 24);
    }

    private static short readShort(byte[] buffer, int index) {
        return (short) ((buffer[index] & 0xFF) | ((buffer[index + 1] & 0xFF) << 8));
    }

    /**
     * Today 07:00 local time in seconds, the time of the default get-up timing.
     */
    public static int getTodayUpInt() {
        return getTodayAt(7);
    }

    /**
     * Today 22:00 local time in seconds, the time of the default sleep timing.
     */
    public static int getTodaySleepInt() {
        return getTodayAt(22);
    }

    private static int getTodayAt(int hour) {
        Calendar calendar = Calendar.getInstance();
        // Only the time of day changes, so the result may already be past. The day and zone are
        // the device's.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return (int) (calendar.getTimeInMillis() / 1000);
    }
}
