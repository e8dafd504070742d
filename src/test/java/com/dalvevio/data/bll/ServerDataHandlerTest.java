/*
 * Feeds packets built with NativeApis.assemblyPackage straight into ServerDataHandler.doResolve,
 * and once into DeviceDataHandler.doResolve, as the connection would, and records the matching
 * Request's callbacks in calls. register builds a request and files it in DataManager under its
 * serial; reply builds a packet with that serial and the given business code, errcode and content.
 * After each feed the main looper is idled, because the callbacks run there. The calls list and
 * DataManager then show whether the request ended: success or error followed by after, and removal
 * from DataManager.
 */
package com.dalvevio.data.bll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalvevio.MyApplication;
import com.dalvevio.common.SPUtils;
import com.dalvevio.common.constant.ProtocolHeader;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.common2.Request;
import com.dalvevio.common2.RequestBuilder;
import com.dalvevio.data.NativeApis;
import com.dalvevio.data.assembly.AbstractDatagramFactory;
import com.dalvevio.data.assembly.ServerDatagramFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Rules of ServerDataHandler (and DeviceDataHandler) for replies fed to it as the connection would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ServerDataHandlerTest {

    /**
     * Each callback adds one entry, so the list shows both which callbacks ran and their order.
     */
    private final List<String> calls = new ArrayList<>();

    private Request register(byte[] cmd) {
        Request request = new RequestBuilder().requestBody(cmd).callback(new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                calls.add("success " + response.getResult());
            }

            @Override
            public void error(IRequest request, IResponse response) {
                calls.add("error " + response.getErrorCode());
            }

            @Override
            public void after(IRequest request) {
                calls.add("after");
            }
        }).build();
        // The handlers find the pending request by serial in DataManager, so a reply without a
        // filed request has nothing to match.
        DataManager.addRequest(request.getSerial(), request);
        return request;
    }

    private static byte[] reply(Request request, int code, int errcode, byte[] content) {
        ProtocolHeader header = new ProtocolHeader();
        header.setBusinessCode((short) code);
        header.setErrcode(errcode);
        // Only the business code, errcode and serial are set, and the serial is what links the
        // reply to the request.
        header.setSerial(request.getSerial());
        return NativeApis.assemblyPackage(header, content);
    }

    @Test
    public void replyIsMatchedBySerialAndParsedByItsCode() {
        Request request = register(ServerDatagramFactory.build0x1332(0, "Office", "1"));
        // The four bytes {7, 0, 0, 0} parse to 7, lowest byte first, and the request is then
        // removed from DataManager.
        ServerDataHandler.doResolve(reply(request, 0x1332, 0, new byte[]{7, 0, 0, 0}));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[success 7, after]", calls.toString());
        assertNull(DataManager.getRequest(request.getSerial()));
    }

    @Test
    public void visitorLoginErrorForgetsTheVisitorAccount() {
        // Visitor credentials are stored first, so the test can see that the error clears them.
        SPUtils.put(MyApplication.getInstance(), "macLoginUID", "u");
        SPUtils.put(MyApplication.getInstance(), "macLoginPWD", "p");
        Request request = register(ServerDatagramFactory.build0x110A("u", "p"));
        // Errcode 4 on 0x110A is reported as error 4, and both stored values are reset to empty
        // strings.
        ServerDataHandler.doResolve(reply(request, 0x110A, 4, new byte[0]));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error 4, after]", calls.toString());
        assertEquals("", SPUtils.get(MyApplication.getInstance(), "macLoginUID", ""));
        assertEquals("", SPUtils.get(MyApplication.getInstance(), "macLoginPWD", ""));
    }

    @Test
    public void deviceCommandWaitsForTheRelayedReply() {
        // the server's acceptance of a device command ends nothing; its refusal does
        Request accepted = register(AbstractDatagramFactory.buildRequest(0x0E02, 2001, new byte[33]));
        // An errcode of 0 marks the request as answered but calls no callback, and the request
        // stays filed for the device's reply.
        ServerDataHandler.doResolve(reply(accepted, 0x0E02, 0, new byte[0]));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.isEmpty());
        assertNotNull(DataManager.getRequest(accepted.getSerial()));
        assertTrue(accepted.isResponse());

        Request refused = register(AbstractDatagramFactory.buildRequest(0x0E02, 2001, new byte[33]));
        // A non-zero errcode (11) ends the request with error and after, and removes it.
        ServerDataHandler.doResolve(reply(refused, 0x0E02, 11, new byte[0]));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error 11, after]", calls.toString());
        assertNull(DataManager.getRequest(refused.getSerial()));
    }

    @Test
    public void replyThatCannotBeParsedEndsInError() {
        // cut short, from the server and from a device
        Request server = register(ServerDatagramFactory.build0x1332(0, "Office", "1"));
        // Empty content cannot be parsed for 0x1332, so the request ends in error; the reported
        // code is 0 because the errcode was 0.
        ServerDataHandler.doResolve(reply(server, 0x1332, 0, new byte[0]));
        Request device = register(AbstractDatagramFactory.buildRequest(0x00A6, 2001, new byte[0]));
        // Two bytes are too few for the 0x00A6 parser on the device side, so this request ends in
        // error 0 as well.
        DeviceDataHandler.doResolve(reply(device, 0x00A6, 0, new byte[2]));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error 0, after, error 0, after]", calls.toString());
        assertNull(DataManager.getRequest(server.getSerial()));
        assertNull(DataManager.getRequest(device.getSerial()));
    }

    @Test
    public void packetWithBadCrcIsDropped() {
        Request request = register(ServerDatagramFactory.build0x1331());
        byte[] packet = reply(request, 0x1331, 0, new byte[]{0, 0});
        // Overwriting the final byte makes the packet fail its check, so the handler drops it: no
        // callback runs and isResponse stays false.
        packet[packet.length - 1] = 1;
        ServerDataHandler.doResolve(packet);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.isEmpty());
        assertFalse(request.isResponse());
    }
}
