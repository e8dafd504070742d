package com.dalvevio.common.constant;

/**
 * The packet layout shared by every link (server over TCP, devices over UDP and TCP).
 * <p>
 * A packet is a 40-byte header followed by the content. Every number of more than one byte is
 * little-endian (low byte first), in the header and in the content.
 *
 * <pre>
 * offset size field
 *  0     1    start flag 1, 0xFE                         (firstStartFlag)
 *  1     1    start flag 2, 0xF0                         (secondStartFlag)
 *  2     2    packet length = 40 + content length        (firstLength, secondLength)
 *  4     1    protocol version, {@link #PROTOCOL_VERSION}
 *  5     1    1 = request (also a device report or a server push), 0 = reply
 *  6     2    business code (command), e.g. 0x1104
 *  8     2    error code of a reply, 0 = success
 * 10     2    CRC16 of the content ({@link com.dalvevio.common.CrcUtils}, first data CRC_FIRST_DATA)
 * 12     2    serial; a reply carries the serial of its request
 * 14     4    session given by the server at login, 0 before
 * 18     4    id of the sender (uid for the phone, did for a device, 0 for the server)
 * 22     4    id of the receiver (did for a device, uid for the phone, 0 for the server)
 * 26    12    reserved, 0
 * 38     1    end flag 1, 0xF0                           (firstEndFlag)
 * 39     1    end flag 2, 0xFE                           (secondEndFlag)
 * 40     n    content
 * </pre>
 * The end flags close the header, not the packet; the length field tells where the packet ends.
 * Packets are made by {@link com.dalvevio.data.NativeApis#assemblyPackage} and read by
 * {@link com.dalvevio.data.NativeApis#disassemblyPackage}.
 */
public class ProtocolConstants {

    /**
     * Header length, so also the shortest packet.
     */
    public static final int bufferMinLength = 40;

    /**
     * These are byte offsets into the header, following the table above.
     */
    public static final int firstStartFlag = 0;
    public static final int secondStartFlag = 1;
    /**
     * Low byte, then high byte. Content of 10 bytes gives 50: 0x32 at 2, 0x00 at 3. The 2-byte
     * field caps a packet at 65535 bytes, so content is at most 65495.
     */
    public static final int firstLength = 2;
    public static final int secondLength = 3;
    public static final int VERSION_INDEX = 4;
    /**
     * 1 = request, 0 = reply.
     */
    public static final int REQUEST_INDEX = 5;
    public static final int BUSINESS_CODE_INDEX = 6;
    public static final int ERRCODE_INDEX = 8;
    /**
     * The CRC covers only the content, not the header.
     */
    public static final int CRC_INDEX = 10;
    /**
     * Replies are matched to requests by this field.
     */
    public static final int SERIAL_INDEX = 12;
    public static final int SESSION_INDEX = 14;
    public static final int FROM_ID_INDEX = 18;
    public static final int TO_ID_INDEX = 22;
    public static final int firstEndFlag = 38;
    public static final int secondEndFlag = 39;

    /**
     * The end flags are the start flags in reverse order.
     */
    public static final byte START_FLAG_1 = (byte) 0xFE;
    public static final byte START_FLAG_2 = (byte) 0xF0;
    public static final byte END_FLAG_1 = (byte) 0xF0;
    public static final byte END_FLAG_2 = (byte) 0xFE;

    /**
     * Written at VERSION_INDEX.
     */
    public static final int PROTOCOL_VERSION = 3;

    /**
     * Server command: adds an IR appliance to a device (next to 0x1361 list, 0x1362 delete).
     * Content: did (4), the appliance as JSON text. Reply: the appliance id the server gave (4).
     */
    public static final int CMD_ADD_IR_APPLIANCE = 0x1363;
    /**
     * Server command: saves an IR appliance's name, brand and model. Content: did (4), the
     * appliance as JSON text (with its applianceID). Reply: no content.
     */
    public static final int CMD_UPDATE_IR_APPLIANCE = 0x1364;
    /**
     * Sub command of the device control command 0x0201 (next to 0x21/0x22, IR receive): the plug
     * sends an IR code. Values: the code as UTF-8 text.
     */
    public static final int SUB_SEND_IR_CODE = 0x23;

    /**
     * Length of one device record of the server's 0x1323 device list (see
     * OgeCommonDeviceModel.get1323DataIngoreWorkStatus): main type 1, sub type 1, did 4, mac 6,
     * group 2, online 1, name 32, work status 32, user type 1, password 32, reset version 2,
     * firmware name 8, firmware version 2, product attribute 8, ap ssid 32, ap password 32.
     */
    public static final int STATUS_LENGTH_0x01323 = 196;

    /**
     * Length of the device password field in the content of device commands.
     */
    public static final int PASSWORD_LENGTH = 32;
}
