package com.dalvevio.common;

import com.dalvevio.common.constant.AppConstant;

import java.nio.charset.Charset;

/**
 * Reads or writes a byte array from its start, one field after the other. Numbers are
 * little-endian; strings are fixed-length fields in {@link AppConstant#DEFAULT_CODE_TYPE}, padded
 * with 0 bytes.
 */
public class BytesIO {

    private final byte[] buffer;
    /**
     * Starts at 0. Every get and put moves it past its field, so fields must be read in the order
     * they were written.
     */
    private int position;

    public BytesIO(byte[] buffer) {
        this.buffer = buffer;
    }

    public int getPosition() {
        return position;
    }

    public byte get() {
        return buffer[position++];
    }

    public short getShort() {
        // & 0xFF stops a byte from being sign-extended. For example, bytes 0x34, 0x12 give 0x1234.
        short value = (short) ((buffer[position] & 0xFF) | ((buffer[position + 1] & 0xFF) << 8));
        position += 2;
        return value;
    }

    public int getInt() {
        int value = (buffer[position] & 0xFF)
                | ((buffer[position + 1] & 0xFF) << 8)
                | ((buffer[position + 2] & 0xFF) << 16)
                | ((buffer[position + 3] & 0xFF) << 24);
        position += 4;
        return value;
    }

    public byte[] getBytes(int len) {
        // This check runs before the copy, so a field that is too long throws and leaves position
        // where it was.
        if (len < 0 || position + len > buffer.length) {
            throw new IndexOutOfBoundsException("need " + len + " bytes at " + position + ", have " + buffer.length);
        }
        byte[] result = new byte[len];
        System.arraycopy(buffer, position, result, 0, len);
        position += len;
        return result;
    }

    /**
     * A string field of len bytes; the text ends at the first 0 byte.
     */
    public String getString(int len) {
        byte[] bytes = getBytes(len);
        int end = 0;
        // With no 0 byte in the field, the whole field is the text.
        while (end < bytes.length && bytes[end] != 0) {
            end++;
        }
        return new String(bytes, 0, end, Charset.forName(AppConstant.DEFAULT_CODE_TYPE));
    }

    /**
     * Four bytes as "a.b.c.d".
     */
    public String getIPString() {
        byte[] ip = getBytes(4);
        // & 0xFF makes 0xC0 read as 192, not -64.
        return (ip[0] & 0xFF) + "." + (ip[1] & 0xFF) + "." + (ip[2] & 0xFF) + "." + (ip[3] & 0xFF);
    }

    /**
     * Six bytes as "AA:BB:CC:DD:EE:FF".
     */
    public String getMacString() {
        return ByteUtils.getMacString(getBytes(6));
    }

    /**
     * Two bytes, major and minor, as "major.minor".
     */
    public String getVersionString2() {
        byte[] version = getBytes(2);
        return (version[0] & 0xFF) + "." + (version[1] & 0xFF);
    }

    public void put(byte value) {
        buffer[position++] = value;
    }

    public void put(short value) {
        // The cast keeps the low 8 bits, written low byte first as getShort reads them.
        buffer[position++] = (byte) value;
        buffer[position++] = (byte) (value >> 8);
    }

    public void put(int value) {
        buffer[position++] = (byte) value;
        buffer[position++] = (byte) (value >> 8);
        buffer[position++] = (byte) (value >> 16);
        buffer[position++] = (byte) (value >> 24);
    }

    public void put(byte[] bytes) {
        System.arraycopy(bytes, 0, buffer, position, bytes.length);
        position += bytes.length;
    }

    /**
     * Writes value into a field of len bytes: cut to len, or padded with 0 bytes. null writes an
     * empty field.
     */
    public void put(String value, int len) {
        // A new array is all 0, so whatever the text does not fill is padding.
        byte[] field = new byte[len];
        if (value != null) {
            byte[] bytes = value.getBytes(Charset.forName(AppConstant.DEFAULT_CODE_TYPE));
            // The cut is by bytes, not characters, so a multi-byte UTF-8 character may be split at
            // the end. A text of exactly len bytes has no 0 after it; getString still stops at the
            // field end.
            System.arraycopy(bytes, 0, field, 0, Math.min(len, bytes.length));
        }
        put(field);
    }
}
