package com.dalvevio.data;

import com.dalvevio.common.CrcUtils;
import com.dalvevio.common.constant.ProtocolConstants;
import com.dalvevio.common.constant.ProtocolHeader;

/**
 * Packet encoding of the protocol (layout in {@link ProtocolConstants}) and the app's signing
 * key.
 */
public class NativeApis {

    /**
     * The system property that holds the signing key. It ships unset.
     */
    public static final String KEY_PROPERTY = "dalvevio.native.key";

    public static final int SUCCESS = 0;
    /**
     * The buffer is null or shorter than a header.
     */
    public static final int ERROR_TOO_SHORT = 1;
    /**
     * A start or end flag is wrong.
     */
    public static final int ERROR_FLAG = 2;
    /**
     * The length field does not match the buffer.
     */
    public static final int ERROR_LENGTH = 3;
    /**
     * The content array given is smaller than the content.
     */
    public static final int ERROR_CONTENT_BUFFER = 4;
    /**
     * The content does not match its CRC.
     */
    public static final int ERROR_CRC = 5;

    /**
     * The key the HTTP requests are signed with: the value of the system property
     * {@link #KEY_PROPERTY}, "" when it is not set.
     */
    public static String getStringFromNative() {
        return System.getProperty(KEY_PROPERTY, "");
    }

    /**
     * Reads one whole packet: fills header and copies the content into content, which must be at
     * least {@link com.dalvevio.common.ByteUtils#getPackageContentLen} bytes long.
     *
     * @return {@link #SUCCESS}, or one of the ERROR_ codes; header and content are then not to be
     * used
     */
    public static int disassemblyPackage(byte[] buffer, ProtocolHeader header, byte[] content) {
        // Header and content are written only after every check passes, so on any error they keep
        // their old values.
        if (buffer == null || buffer.length < ProtocolConstants.bufferMinLength) {
            return ERROR_TOO_SHORT;
        }
        if (buffer[ProtocolConstants.firstStartFlag] != ProtocolConstants.START_FLAG_1
                || buffer[ProtocolConstants.secondStartFlag] != ProtocolConstants.START_FLAG_2
                || buffer[ProtocolConstants.firstEndFlag] != ProtocolConstants.END_FLAG_1
                || buffer[ProtocolConstants.secondEndFlag] != ProtocolConstants.END_FLAG_2) {
            return ERROR_FLAG;
        }
        // Little-endian and unsigned: bytes 0x34 0x12 give 0x1234, so a packet is at most 0xFFFF
        // bytes. The buffer must hold exactly one packet, with no trailing bytes.
        int length = readShort(buffer, ProtocolConstants.firstLength) & 0xFFFF;
        if (length != buffer.length) {
            return ERROR_LENGTH;
        }
        int contentLength = length - ProtocolConstants.bufferMinLength;
        if (content == null || content.length < contentLength) {
            return ERROR_CONTENT_BUFFER;
        }
        // The CRC covers the content only, not the header. An empty content is checked too.
        short crc = readShort(buffer, ProtocolConstants.CRC_INDEX);
        short realCrc = CrcUtils.calCrc16(
                copy(buffer, ProtocolConstants.bufferMinLength, contentLength), contentLength, CrcUtils.CRC_FIRST_DATA);
        if (crc != realCrc) {
            return ERROR_CRC;
        }
        header.setLength(length);
        header.setVersion(buffer[ProtocolConstants.VERSION_INDEX] & 0xFF);
        header.setRequest(buffer[ProtocolConstants.REQUEST_INDEX] == 1);
        // Read signed, unlike errcode: a business code above 0x7FFF comes back negative.
        header.setBusinessCode(readShort(buffer, ProtocolConstants.BUSINESS_CODE_INDEX));
        header.setErrcode(readShort(buffer, ProtocolConstants.ERRCODE_INDEX) & 0xFFFF);
        header.setCrc(crc);
        header.setSerial(readShort(buffer, ProtocolConstants.SERIAL_INDEX));
        header.setSession(readInt(buffer, ProtocolConstants.SESSION_INDEX));
        header.setIdFromRelationId(readInt(buffer, ProtocolConstants.FROM_ID_INDEX));
        header.setIdToRelationId(readInt(buffer, ProtocolConstants.TO_ID_INDEX));
        // Only the first contentLength bytes of content are written; the rest keeps what it held.
        System.arraycopy(buffer, ProtocolConstants.bufferMinLength, content, 0, contentLength);
        return SUCCESS;
    }

    /**
     * Makes a packet of header and content. The length, CRC and flags are computed here; version,
     * request flag, business code, errcode, serial, session and both ids come from header, which
     * gets the length and CRC written back.
     */
    public static byte[] assemblyPackage(ProtocolHeader header, byte[] content) {
        // Null content gives a header-only packet, bufferMinLength bytes long.
        if (content == null) {
            content = new byte[0];
        }
        // Must stay at most 0xFFFF: the length field is two bytes, and writeShort keeps only the
        // low 16 bits.
        int length = ProtocolConstants.bufferMinLength + content.length;
        short crc = CrcUtils.calCrc16(content, content.length, CrcUtils.CRC_FIRST_DATA);
        // Written back before the packet is built, so the caller's header matches the bytes
        // returned.
        header.setLength(length);
        header.setCrc(crc);

        byte[] packet = new byte[length];
        packet[ProtocolConstants.firstStartFlag] = ProtocolConstants.START_FLAG_1;
        packet[ProtocolConstants.secondStartFlag] = ProtocolConstants.START_FLAG_2;
        writeShort(packet, ProtocolConstants.firstLength, length);
        packet[ProtocolConstants.VERSION_INDEX] = (byte) header.getVersion();
        packet[ProtocolConstants.REQUEST_INDEX] = (byte) (header.isRequest() ? 1 : 0);
        writeShort(packet, ProtocolConstants.BUSINESS_CODE_INDEX, header.getBusinessCode());
        writeShort(packet, ProtocolConstants.ERRCODE_INDEX, header.getErrcode());
        writeShort(packet, ProtocolConstants.CRC_INDEX, crc);
        writeShort(packet, ProtocolConstants.SERIAL_INDEX, header.getSerial());
        writeInt(packet, ProtocolConstants.SESSION_INDEX, header.getSession());
        writeInt(packet, ProtocolConstants.FROM_ID_INDEX, header.getIdFromRelationId());
        writeInt(packet, ProtocolConstants.TO_ID_INDEX, header.getIdToRelationId());
        packet[ProtocolConstants.firstEndFlag] = ProtocolConstants.END_FLAG_1;
        packet[ProtocolConstants.secondEndFlag] = ProtocolConstants.END_FLAG_2;
        System.arraycopy(content, 0, packet, ProtocolConstants.bufferMinLength, content.length);
        return packet;
    }

    private static byte[] copy(byte[] buffer, int from, int len) {
        byte[] result = new byte[len];
        System.arraycopy(buffer, from, result, 0, len);
        return result;
    }

    /**
     * Low byte first. The cast keeps 16 bits, so 0xFF 0xFF reads as -1.
     */
    private static short readShort(byte[] buffer, int index) {
        return (short) ((buffer[index] & 0xFF) | ((buffer[index + 1] & 0xFF) << 8));
    }

    private static int readInt(byte[] buffer, int index) {
        return (buffer[index] & 0xFF)
                | ((buffer[index + 1] & 0xFF) << 8)
                | ((buffer[index + 2] & 0xFF) << 16)
                | ((buffer[index + 3] & 0xFF) << 24);
    }

    /**
     * Only the low 16 bits of value are written.
     */
    private static void writeShort(byte[] buffer, int index, int value) {
        buffer[index] = (byte) value;
        buffer[index + 1] = (byte) (value >> 8);
    }

    private static void writeInt(byte[] buffer, int index, int value) {
        buffer[index] = (byte) value;
        buffer[index + 1] = (byte) (value >> 8);
        buffer[index + 2] = (byte) (value >> 16);
        buffer[index + 3] = (byte) (value >> 24);
    }
}
