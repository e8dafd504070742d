package com.dalvevio.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dalvevio.common.constant.ProtocolHeader;
import com.dalvevio.data.NativeApis;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.BlockingDeque;

/**
 * The TCP reader cuts the byte stream into whole packets by the length field.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceConnectionManagerFramingTest {

    private BlockingDeque<byte[]> queue;

    @SuppressWarnings("unchecked")
    @Before
    public void setUp() throws Exception {
        Field field = ServiceConnectionManager.class.getDeclaredField("sBlockingDeque");
        field.setAccessible(true);
        queue = (BlockingDeque<byte[]>) field.get(null);
        queue.clear();
    }

    private static byte[] packet(int cmd, int contentLength) {
        ProtocolHeader header = new ProtocolHeader();
        header.setBusinessCode((short) cmd);
        byte[] content = new byte[contentLength];
        Arrays.fill(content, (byte) cmd);
        return NativeApis.assemblyPackage(header, content);
    }

    private static byte[] join(byte[] a, byte[] b) {
        byte[] result = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    @Test
    public void joinedPacketsAreSplit() {
        byte[] first = packet(0x1104, 0);
        byte[] second = packet(0x1402, 300);
        ServiceConnectionManager.getInstance().tcp_receive(join(first, second));

        assertEquals(2, queue.size());
        assertArrayEquals(first, queue.poll());
        assertArrayEquals(second, queue.poll());
    }

    @Test
    public void splitPacketIsJoined() {
        byte[] whole = packet(0x0103, 100);
        ServiceConnectionManager manager = ServiceConnectionManager.getInstance();
        manager.tcp_receive(Arrays.copyOfRange(whole, 0, 10));
        manager.tcp_receive(Arrays.copyOfRange(whole, 10, 60));
        assertEquals(0, queue.size());
        manager.tcp_receive(Arrays.copyOfRange(whole, 60, whole.length));

        assertEquals(1, queue.size());
        assertArrayEquals(whole, queue.poll());
    }
}
