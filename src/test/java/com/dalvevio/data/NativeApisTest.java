/*
 * Checks NativeApis.assemblyPackage and disassemblyPackage against each other, and against
 * ByteUtils' direct readers of packet fields. packet() packs the given content under a reply
 * header with every field set. The round-trip test expects a total length of bufferMinLength plus
 * the content, and every header field back. The second test damages copies of one good packet so
 * that each one checks a single refusal.
 */
package com.dalvevio.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dalvevio.common.ByteUtils;
import com.dalvevio.common.constant.ProtocolConstants;
import com.dalvevio.common.constant.ProtocolHeader;

import org.junit.Test;

import java.util.Arrays;

public class NativeApisTest {

    /**
     * setRequest(false) marks this as a reply, and read.isRequest() is later expected to be false.
     */
    private static byte[] packet(byte[] content) {
        ProtocolHeader header = new ProtocolHeader();
        header.setRequest(false);
        header.setBusinessCode((short) 0x0E02);
        header.setErrcode(7);
        header.setSerial((short) 0x1234);
        header.setSession(0x01020304);
        header.setIdFromRelationId(1001);
        header.setIdToRelationId(42);
        return NativeApis.assemblyPackage(header, content);
    }

    @Test
    public void packetRoundTrip() {
        byte[] content = {1, 2, 3, (byte) 0xFF};
        byte[] buffer = packet(content);

        // With 4 content bytes, the packet is bufferMinLength + 4 bytes long.
        assertEquals(ProtocolConstants.bufferMinLength + content.length, buffer.length);
        assertEquals(content.length, ByteUtils.getPackageContentLen(buffer));
        assertEquals((short) 0x1234, ByteUtils.getPackageSerial(buffer));
        assertEquals((short) 0x0E02, ByteUtils.getPackageCMD(buffer));
        assertEquals(0x01020304, ByteUtils.getPackageSession(buffer));

        ProtocolHeader read = new ProtocolHeader();
        // The content buffer is sized from the length field read out of the packet, and
        // disassembly fills it.
        byte[] readContent = new byte[ByteUtils.getPackageContentLen(buffer)];
        // A return of 0 means the packet was accepted.
        assertEquals(0, NativeApis.disassemblyPackage(buffer, read, readContent));
        assertArrayEquals(content, readContent);
        assertEquals((short) 0x0E02, read.getBusinessCode());
        assertEquals(7, read.getErrcode());
        assertEquals((short) 0x1234, read.getSerial());
        assertEquals(1001, read.getIdFromRelationId());
        assertEquals(42, read.getIdToRelationId());
        assertEquals(false, read.isRequest());
        // The version is never set in packet(); assembly writes PROTOCOL_VERSION itself.
        assertEquals(ProtocolConstants.PROTOCOL_VERSION, read.getVersion());
    }

    @Test
    public void brokenPacketsAreRefused() {
        byte[] good = packet(new byte[]{9, 8, 7});
        byte[] content = new byte[3];

        byte[] badCrc = good.clone();
        // Flipping the lowest bit of the final byte is expected to be reported as ERROR_CRC.
        badCrc[good.length - 1] ^= 1;
        assertEquals(NativeApis.ERROR_CRC, NativeApis.disassemblyPackage(badCrc, new ProtocolHeader(), content));

        byte[] badFlag = good.clone();
        // Zeroing the byte at secondEndFlag is expected to fail the end-flag check.
        badFlag[ProtocolConstants.secondEndFlag] = 0;
        assertEquals(NativeApis.ERROR_FLAG, NativeApis.disassemblyPackage(badFlag, new ProtocolHeader(), content));

        // One byte short of the declared length gives ERROR_LENGTH.
        byte[] cut = Arrays.copyOf(good, good.length - 1);
        assertEquals(NativeApis.ERROR_LENGTH, NativeApis.disassemblyPackage(cut, new ProtocolHeader(), content));

        // With only 20 bytes, the length reader returns 0 and disassembly returns some non-zero
        // code; the exact code is not pinned.
        byte[] shortOne = Arrays.copyOf(good, 20);
        assertEquals(0, ByteUtils.getPackageContentLen(shortOne));
        assertNotEquals(0, NativeApis.disassemblyPackage(shortOne, new ProtocolHeader(), new byte[0]));
        // Null input must give a non-zero code rather than an exception.
        assertTrue(NativeApis.disassemblyPackage(null, new ProtocolHeader(), new byte[0]) != 0);
    }
}
