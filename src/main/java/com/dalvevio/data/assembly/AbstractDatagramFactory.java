package com.dalvevio.data.assembly;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.BytesIO;
import com.dalvevio.common.constant.ProtocolConstants;
import com.dalvevio.common.constant.ProtocolHeader;
import com.dalvevio.data.NativeApis;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the datagram factories: makes request packets of the phone (layout in
 * {@link ProtocolConstants}). The sender id is the logged-in uid and the session the one the
 * server gave at login, both read from {@link SeeTimeSmartSDK}.
 */
public abstract class AbstractDatagramFactory {

    /**
     * Shared by every factory, so serials are unique across all packet kinds until they wrap.
     */
    private static final AtomicInteger SERIAL = new AtomicInteger(0);

    /**
     * The next serial, 1 to 0x7FFF, then again from 1; never 0.
     */
    public static short nextSerial() {
        while (true) {
            int current = SERIAL.get();
            // After 0x7FFF (32767) comes 1, so the value always fits a positive short and is never
            // 0.
            int next = current >= 0x7FFF ? 1 : current + 1;
            // Retries if another thread moved the counter in between, so two threads never get the
            // same serial in one round.
            if (SERIAL.compareAndSet(current, next)) {
                return (short) next;
            }
        }
    }

    /**
     * Joins byte arrays in the order given.
     */
    public static byte[] addCMD(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            // Every part must be non-null.
            length += part.length;
        }
        byte[] result = new byte[length];
        int offset = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, result, offset, part.length);
            offset += part.length;
        }
        return result;
    }

    /**
     * A request packet of the phone with a new serial.
     *
     * @param cmd     business code
     * @param toId    id of the receiver: the did for a device, 0 for the server
     * @param content the content, may be empty
     */
    public static byte[] buildRequest(int cmd, int toId, byte[] content) {
        SeeTimeSmartSDK sdk = SeeTimeSmartSDK.getInstance();
        ProtocolHeader header = new ProtocolHeader();
        header.setRequest(true);
        // Only the low 16 bits of cmd are kept.
        header.setBusinessCode((short) cmd);
        header.setSerial(nextSerial());
        // Session and uid are read when the packet is built, so a packet built before login
        // carries whatever the SDK held then.
        header.setSession(sdk.getSessionId());
        header.setIdFromRelationId(sdk.getUid());
        header.setIdToRelationId(toId);
        return NativeApis.assemblyPackage(header, content);
    }

    /**
     * The device password as the 32-byte field that starts the content of device commands.
     */
    protected static byte[] passwordField(String password) {
        // New arrays are zeroed, so bytes the password does not fill stay 0.
        byte[] field = new byte[ProtocolConstants.PASSWORD_LENGTH];
        new BytesIO(field).put(password, ProtocolConstants.PASSWORD_LENGTH);
        return field;
    }
}
