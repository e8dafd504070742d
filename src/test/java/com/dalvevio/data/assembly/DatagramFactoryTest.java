/*
 * Builds request packets with LightDeviceDatagramFactory and CommonDeviceDatagramFactory, unpacks
 * them with NativeApis.disassemblyPackage, and reads the content back with BytesIO,
 * OgeLightTiming.fillTiming and C0x0E02Parser. unpack sizes the content buffer from the packet's
 * length field and asserts a zero return. The timing test sets the SDK session id first, because
 * the header is expected to carry it. Both layouts put a 32-byte password field before the
 * payload; the timing request also has a sub-command byte in front of it.
 */
package com.dalvevio.data.assembly;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.BytesIO;
import com.dalvevio.common.ByteUtils;
import com.dalvevio.common.constant.ProtocolHeader;
import com.dalvevio.data.NativeApis;
import com.dalvevio.data.control.C0x0E02Parser;
import com.dalvevio.data.model.OgeLightModel;
import com.dalvevio.data.model.OgeLightTiming;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Map;

/**
 * A request made by a factory reads back, through disassemblyPackage and the model parsers, to
 * what was put in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatagramFactoryTest {

    private static OgeLightModel lamp(int subType) {
        // Device 77 becomes the header's destination id in the timing request.
        OgeLightModel lamp = new OgeLightModel();
        lamp.setDeviceID(77);
        lamp.setDeviceSubType(subType);
        return lamp;
    }

    private static byte[] unpack(byte[] packet, ProtocolHeader header) {
        byte[] content = new byte[ByteUtils.getPackageContentLen(packet)];
        assertEquals(0, NativeApis.disassemblyPackage(packet, header, content));
        return content;
    }

    @Test
    public void timingRequestRoundTrip() {
        // The session id 5 set here is expected back in the header of the built packet.
        SeeTimeSmartSDK.getInstance().setSessionId(5);
        OgeLightModel lamp = lamp(3);
        OgeLightTiming timing = new OgeLightTiming(77, 1700000000L, true, 0x7F, 4, 2, "wake", 2, 1, 1);
        // The remind time, ring type and alarm interval are set after construction, and each must
        // survive the round trip.
        timing.setRemindTime(1699990000L);
        timing.setRingType(3);
        timing.setAlarmInterval(15);

        ProtocolHeader header = new ProtocolHeader();
        BytesIO io = new BytesIO(unpack(LightDeviceDatagramFactory.build0x0201_0x05("secret", lamp, timing), header));

        assertEquals(0x0201, header.getBusinessCode());
        assertTrue(header.isRequest());
        assertEquals(77, header.getIdToRelationId());
        assertEquals(5, header.getSession());
        // The first content byte is the sub-command 0x05, then comes the password padded to 32
        // bytes.
        assertEquals(0x05, io.get());
        assertEquals("secret", io.getString(32));
        OgeLightTiming read = new OgeLightTiming();
        // The record length comes from getTimingRecord for the same lamp and timing, so exactly
        // the bytes the factory wrote are read, and fillTiming gets the same lamp.
        read.fillTiming(io.getBytes(LightDeviceDatagramFactory.getTimingRecord(lamp, timing).length), lamp);
        assertEquals(4, read.getSerial());
        assertEquals("wake", read.getTimingName());
        assertEquals(1700000000L, read.getExecuteTime());
        assertEquals(1699990000L, read.getRemindTime());
        assertEquals(0x7F, read.getPeriod());
        assertEquals(2, read.getSpecialWay());
        assertEquals(3, read.getRingType());
        assertEquals(15, read.getAlarmInterval());
        assertEquals(77, read.getDeviceId());
    }

    @Test
    public void writeParamsRoundTrip() {
        // The value 2200000 is written as an 8-byte field, and bytesToLong must read it back.
        byte[] limit = ByteUtils.longToBytes(2200000L, 8);
        // Parameter ids and values pair up by position: 0xC02 with the 8-byte limit, and 0x504
        // with {8, 0}.
        byte[] packet = CommonDeviceDatagramFactory.build0x0E01(lamp(1), "pw",
                Arrays.asList(0xC02, 0x504), Arrays.asList(limit, new byte[]{8, 0}));
        ProtocolHeader header = new ProtocolHeader();
        byte[] content = unpack(packet, header);

        assertEquals(0x0E01, header.getBusinessCode());
        // The header's serial must match what ByteUtils reads directly from the packet.
        assertEquals(header.getSerial(), ByteUtils.getPackageSerial(packet));
        // after the password the parameters are laid out as a 0x0E02 reply
        @SuppressWarnings("unchecked")
        Map<Integer, byte[]> params = (Map<Integer, byte[]>) new C0x0E02Parser()
                .parser(header, Arrays.copyOfRange(content, 32, content.length));
        // The parser maps each id to its value bytes, so both values come back unchanged.
        assertEquals(2200000L, ByteUtils.bytesToLong(params.get(0xC02)));
        assertArrayEquals(new byte[]{8, 0}, params.get(0x504));
    }
}
