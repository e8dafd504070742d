package com.dalvevio.common;

/**
 * CRC16 with polynomial 0x1021, MSB first (CRC-16/CCITT-FALSE when started from
 * {@link #CRC_FIRST_DATA}).
 */
public class CrcUtils {

    public static final short CRC_FIRST_DATA = (short) 0xFFFF;

    /**
     * CRC16 over the first len bytes of data, started from first.
     */
    public static short calCrc16(byte[] data, int len, short first) {
        // & 0xFFFF undoes the sign of the short, so (short) 0xFFFF starts as 0xFFFF and not -1.
        int crc = first & 0xFFFF;
        for (int i = 0; i < len; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                if ((crc & 0x8000) != 0) {
                    // crc is an int, so the bit shifted past 16 must be dropped.
                    crc = ((crc << 1) ^ 0x1021) & 0xFFFF;
                } else {
                    crc = (crc << 1) & 0xFFFF;
                }
            }
        }
        return (short) crc;
    }
}
