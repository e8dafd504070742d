package com.dalvevio.common.constant;

/**
 * The 40-byte header of a packet; offsets in {@link ProtocolConstants}.
 */
public class ProtocolHeader {

    /**
     * Packet length, header included.
     */
    private int length;
    /**
     * A new header is version 3 until set.
     */
    private int version = ProtocolConstants.PROTOCOL_VERSION;
    /**
     * false by default, so a new header is a reply until setRequest(true).
     */
    private boolean isRequest;
    /**
     * The field is 2 bytes. Codes above 0x7FFF are negative here, so compare with & 0xFFFF.
     */
    private short businessCode;
    private int errcode;
    private short crc;
    /**
     * It wraps from 0x7FFF to -32768, so it is compared as 16 bits.
     */
    private short serial;
    /**
     * 0 before login.
     */
    private int session;
    private int idFromRelationId;
    /**
     * 0 when the server receives.
     */
    private int idToRelationId;

    public int getLength() {
        return length;
    }

    /**
     * 40 + content length, at most 65535.
     */
    public void setLength(int length) {
        this.length = length;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * true for a request, a device report or a server push; false for a reply.
     */
    public boolean isRequest() {
        return isRequest;
    }

    public void setRequest(boolean request) {
        isRequest = request;
    }

    public short getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(short businessCode) {
        this.businessCode = businessCode;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public short getCrc() {
        return crc;
    }

    public void setCrc(short crc) {
        this.crc = crc;
    }

    public short getSerial() {
        return serial;
    }

    public void setSerial(short serial) {
        this.serial = serial;
    }

    public int getSession() {
        return session;
    }

    public void setSession(int session) {
        this.session = session;
    }

    /**
     * Id of the sender: the did for a device packet, the uid for a phone packet.
     */
    public int getIdFromRelationId() {
        return idFromRelationId;
    }

    public void setIdFromRelationId(int idFromRelationId) {
        this.idFromRelationId = idFromRelationId;
    }

    public int getIdToRelationId() {
        return idToRelationId;
    }

    public void setIdToRelationId(int idToRelationId) {
        this.idToRelationId = idToRelationId;
    }
}
