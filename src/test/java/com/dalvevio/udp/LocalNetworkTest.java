package com.dalvevio.udp;

import android.content.Intent;
import android.os.Looper;

import com.dalvevio.MyApplication;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.api.listener.OgeDeviceStateChangeListener;
import com.dalvevio.asyncsocket.UDPSocketConnect;
import com.dalvevio.common.AESPaddingUtils;
import com.dalvevio.common.ByteUtils;
import com.dalvevio.common.constant.ProtocolHeader;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.NativeApis;
import com.dalvevio.data.bll.DeviceDataHandler;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeDeviceOfUser;
import com.dalvevio.data.model.OgeLightModel;
import com.dalvevio.data.model.OgeLightTiming;
import com.dalvevio.data.model.OgeSwitchModel;
import com.dalvevio.data.report.plug.Result0x040601;
import com.dalvevio.data.utils.LanguageUtils;
import com.dalvevio.service.DeviceTcpConnectService;
import com.dalvevio.standin.CloudPacket;
import com.dalvevio.standin.DeviceStandIn;
import com.dalvevio.task.TimezonSyncTask;

import org.junit.After;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CyclicBarrier;

import static com.dalvevio.testsupport.StandInSession.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app on the LAN against a stand-in plug on 127.0.0.1: discovery over UDP, the TCP link with
 * its login, a switch command, the plug's own reports, going off line and the time zone sync; and
 * a stand-in lamp on 127.0.0.2 for colour and timings. The control screens' service asks the plug
 * for its state and marks it off line when it stops answering.
 * The dalvevio.lan.address setting keeps every UDP socket on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LocalNetworkTest {
    private static final String LOOPBACK = "127.0.0.1";
    private static final int DID = 0x5101;
    private static final int LAMP_DID = 0x5108;
    /**
     * The plug and the lamp are started with this password, and known() saves the same value,
     * encrypted, in the user's relation to the device.
     */
    private static final String PASSWORD = "pw-5101";

    private DeviceStandIn plug;
    /**
     * Both lists are appended from SDK callbacks while the test thread polls them in await, hence
     * copy-on-write lists.
     */
    private final List<OgeCommonDeviceModel> reported = new CopyOnWriteArrayList<>();
    private final List<Boolean> onLine = new CopyOnWriteArrayList<>();
    /**
     * Only tests that call addOgeDeviceStateChangeListener receive these calls; tearDown removes
     * the listener again so it does not carry over to the next test.
     */
    private final OgeDeviceStateChangeListener listener = new StateListener() {
        @Override
        public void didReceiveDeviceWorkStateChange(OgeCommonDeviceModel device) {
            reported.add(device);
        }

        @Override
        public void didReceiveDeviceOnLineStateChange(OgeCommonDeviceModel device, boolean online) {
            onLine.add(online);
        }
    };
    /**
     * Holds only packets whose device id is DID, so the made-up devices 0x7000.. and 0x7100.. in
     * later tests never land here.
     */
    private final List<byte[]> heard = new CopyOnWriteArrayList<>();
    private final List<Integer> wentOffLine = new CopyOnWriteArrayList<>();
    private final UDPManager.UDPReceiverObserver observer = new UDPManager.UDPReceiverObserver() {
        @Override
        public boolean notifyAllTime() {
            return true;
        }

        @Override
        public int filterDeviceType() {
            return 0;
        }

        @Override
        public void receiver(byte[] buffer, String ip) {
            if (UDPManager.getInstance().getDid(buffer) == DID) {
                heard.add(buffer);
            }
        }

        @Override
        public void localOffLine(int did) {
            // Records every id, including made-up ones; tests filter by value or use contains().
            wentOffLine.add(did);
        }
    };

    @Before
    public void setUp() throws Exception {
        System.setProperty(UDPSocketConnect.LAN_ADDRESS_PROPERTY, LOOPBACK);
        UDPManager.getInstance().addObserver(observer);
        plug = new DeviceStandIn(DID, DeviceStandIn.PLUG, 1, LOOPBACK, "Desk plug", PASSWORD);
        plug.start(LOOPBACK);
    }

    @After
    public void tearDown() {
        plug.stop();
        UDPManager.getInstance().removeObserver(observer);
        SeeTimeSmartSDK.getInstance().removeOgeDeviceStateChangeListener(listener);
        TCPCenter.getInstance().removeAllConnections();
        SeeTimeSmartSDK.getInstance().getDeviceModels().clear();
        // Several tests lower the offline delay to 1000 or 300 ms; restoring 6000 keeps later
        // tests on the normal delay.
        UDPDelayModel.setOfflineTime(6000);
    }

    @Test
    public void plugIsDiscoveredOverUdpAsLocalDevice() throws Exception {
        await(() -> !heard.isEmpty());
        byte[] packet = heard.get(0);
        ProtocolHeader header = new ProtocolHeader();
        // The content buffer is sized from the packet's own length field; disassemblyPackage
        // returning 0 is taken as a successful parse.
        byte[] content = new byte[ByteUtils.getPackageContentLen(packet)];
        assertEquals(0, NativeApis.disassemblyPackage(packet, header, content));

        OgeSwitchModel found = (OgeSwitchModel) new OgeSwitchModel().parseStateUDPDatagram(header, content);
        assertEquals(DID, found.getDeviceID());
        assertEquals("Desk plug", found.getDeviceName());
        assertEquals(OgeCommonDeviceModel.LOCAL_LINE, found.getOnLineState());
        assertEquals(LOOPBACK, found.getDeviceIp());
        assertFalse(found.isSwitchState());
    }

    @Test
    public void switchCommandReachesThePlugAndItsReportsUpdateTheModel() throws Exception {
        OgeSwitchModel model = knownPlug();
        final List<Object> results = new CopyOnWriteArrayList<>();
        SeeTimeSmartSDK.getInstance().addOgeDeviceStateChangeListener(listener);

        // The command is sent from a copy, so any change seen on model itself later comes only
        // from the plug's report.
        OgeSwitchModel on = model.copy();
        on.setSwitchState(true);
        SeeTimeSmartSDK.setSwitch(on, new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                results.add(response.getResult());
            }
        });
        // Waits for both the command's reply and the plug's work-state report; either alone would
        // leave model unchecked.
        await(() -> !results.isEmpty() && !reported.isEmpty());
        assertEquals(Boolean.TRUE, results.get(0));
        assertTrue(plug.isOn());
        assertTrue(model.isSwitchState());
        assertEquals(12000, model.getCurrentPower());
        // The plug must have received exactly these three packets in this order, so an added,
        // missing or reordered step on the link fails here.
        assertEquals(Arrays.asList("0x00A6", "0x00A1", "0x0201_01"), plug.getReceived());

        // Switched off on the plug itself: its report alone updates the model.
        plug.pressSwitch(false);
        // The first report came from the command, so a second one is needed for the press on the
        // plug.
        await(() -> reported.size() >= 2);
        assertFalse(model.isSwitchState());
        assertEquals(0, model.getCurrentPower());
    }

    @Test
    public void plugLearnsAnIrSignalAndReportsItsCodeSets() throws Exception {
        OgeSwitchModel model = knownPlug();
        IrReports reports = new IrReports();
        // The subscriber is unregistered in finally so a failing test leaves no subscriber on the
        // shared default EventBus.
        EventBus.getDefault().register(reports);
        try {
            final List<Object> results = new CopyOnWriteArrayList<>();
            SeeTimeSmartSDK.startIRReceive(model, 30, new DefaultResponseCallback() {
                @Override
                public void success(IRequest request, IResponse response) {
                    results.add(response.getResult());
                }
            });
            await(() -> !results.isEmpty());
            assertEquals(Boolean.TRUE, results.get(0));
            assertTrue(plug.receiveIrSignal(1203, 1207));
            await(() -> !reports.results.isEmpty());
            assertArrayEquals(new int[]{1203, 1207}, reports.results.get(0).getCodesets());
        } finally {
            EventBus.getDefault().unregister(reports);
        }
    }

    /**
     * Subscribes to IR learning reports the way the air conditioner matching screen does.
     */
    public static class IrReports {
        final List<Result0x040601> results = new CopyOnWriteArrayList<>();

        /**
         * The tag must match the one the report parser posts with; the handler takes Object and
         * casts.
         */
        @Subscriber(tag = "ReportParser0x0406_01")
        public void learned(Object result) {
            results.add((Result0x040601) result);
        }
    }

    @Test
    public void plugThatFallsSilentIsReportedOffLine() throws Exception {
        // A 1000 ms offline delay keeps the wait short; tearDown restores 6000.
        UDPDelayModel.setOfflineTime(1000);
        // Earlier packets are forgotten and heard is emptied, so the await below waits for an
        // announcement received from now on.
        UDPManager.getInstance().clearLastRecevierData();
        heard.clear();
        await(() -> !heard.isEmpty());
        // The plug stops only after one fresh announcement, so there is a last-heard time for the
        // offline check to run from.
        plug.stop();
        // Cleared after the stop so only reports that follow it count.
        wentOffLine.clear();
        await(() -> wentOffLine.contains(DID));
    }

    @Test
    public void aDeviceHeardOnBothSocketsAtOnceIsReportedOffLineOnce() throws Exception {
        UDPDelayModel.setOfflineTime(300);
        await(() -> !heard.isEmpty());
        byte[] announce = heard.get(0);
        wentOffLine.clear();
        // 16 devices, each heard once on the broadcast and the multicast socket at the same time
        for (int did = 0x7000; did < 0x7010; did++) {
            final byte[] packet = announce.clone();
            // The id goes into bytes 18 and 19, low byte first: for 0x7003, packet[18] is 0x03 and
            // packet[19] is 0x70.
            packet[18] = (byte) did;
            packet[19] = (byte) (did >> 8);
            // The two-party barrier releases this thread and the multicast thread together, so the
            // two receive paths handle the same packet at the same moment.
            final CyclicBarrier both = new CyclicBarrier(2);
            Thread multicast = new Thread(() -> {
                try {
                    both.await();
                } catch (Exception e) {
                    return;
                }
                UDPManager.getInstance().multicastReceive(packet, LOOPBACK);
            });
            multicast.start();
            both.await();
            UDPManager.getInstance().udp_receive(packet, LOOPBACK);
            // Joined before the next id so at most two threads race at a time.
            multicast.join();
        }
        // The filter leaves out the plug's own id 0x5101 and counts only the 16 made-up devices.
        await(() -> wentOffLine.stream().filter(did -> did >= 0x7000).count() >= 16);
        // Waiting well past the 300 ms offline delay gives any second report time to arrive; a
        // count above 16 would mean some device was reported twice.
        Thread.sleep(1000);
        assertEquals(16, wentOffLine.stream().filter(did -> did >= 0x7000).count());
    }

    @Test
    public void anObserverFailingOnOffLineStopsNoLaterReport() throws Exception {
        UDPDelayModel.setOfflineTime(300);
        await(() -> !heard.isEmpty());
        byte[] announce = heard.get(0).clone();
        // This extra observer throws from localOffLine; the loop below checks that id 0x7101 is
        // still reported after the throw for 0x7100.
        UDPManager.UDPReceiverObserver failing = new UDPManager.UDPReceiverObserver() {
            @Override
            public boolean notifyAllTime() {
                return false;
            }

            @Override
            public int filterDeviceType() {
                return 0;
            }

            @Override
            public void receiver(byte[] buffer, String ip) {
            }

            @Override
            public void localOffLine(int did) {
                throw new IllegalStateException("screen gone");
            }
        };
        UDPManager.getInstance().addObserver(failing);
        try {
            for (int did = 0x7100; did < 0x7102; did++) {
                announce[18] = (byte) did;
                announce[19] = (byte) (did >> 8);
                // A clone is passed because announce is rewritten for the next id while the first
                // may still be held.
                UDPManager.getInstance().udp_receive(announce.clone(), LOOPBACK);
                // A final copy of the loop variable for the lambda.
                final int gone = did;
                await(() -> wentOffLine.contains(gone));
            }
        } finally {
            UDPManager.getInstance().removeObserver(failing);
        }
    }

    @Test
    public void phoneTimeZoneIsWrittenToThePlugOnce() throws Exception {
        OgeSwitchModel model = knownPlug();
        new TimezonSyncTask().checkTimezone(model);
        await(() -> plug.getParam(0x504) != null);
        assertArrayEquals(LanguageUtils.getTimeZone(), plug.getParam(0x504));
        // The flag is stored after the write's reply; a second check then sends nothing.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Packets received so far; the second check must add none within 500 ms.
        int sent = plug.getReceived().size();
        new TimezonSyncTask().checkTimezone(model);
        Thread.sleep(500);
        assertEquals(sent, plug.getReceived().size());
    }

    @Test
    public void malformedAndUnknownPacketsAreDropped() throws Exception {
        OgeSwitchModel model = knownPlug();
        // A well-formed report; the broken variants below are all made from it.
        byte[] good = report(0x0402, new byte[]{0x01, 0x01, 0, 0, 0, 0});

        // Cut short, wrong CRC, report of an unknown sub command, reply nobody waits for.
        DeviceDataHandler.doResolve(Arrays.copyOf(good, good.length - 2));
        byte[] badCrc = good.clone();
        // Flipping bits in the final byte makes the checksum fail while the length stays right.
        badCrc[badCrc.length - 1] ^= 0x55;
        DeviceDataHandler.doResolve(badCrc);
        DeviceDataHandler.doResolve(report(0x0402, new byte[]{0x7E, 0x01}));
        CloudPacket reply = new CloudPacket();
        // A reply with serial 0x7ABC, which no request in flight carries.
        reply.code = 0x0201;
        reply.serial = 0x7ABC;
        reply.fromId = DID;
        reply.content = new byte[]{0x01, 0x01};
        DeviceDataHandler.doResolve(reply.toBytes());
        // Runs anything the four packets posted, so the assertion below sees their effect if there
        // was one.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(model.isSwitchState());

        // UDP, with the plug silent: a packet whose address field is not the sender's, one cut
        // short, and one of an S201 (main type 1, sub type 0xA1), which is left alone.
        await(() -> !heard.isEmpty());
        byte[] announce = heard.get(heard.size() - 1);
        plug.stop();
        // Gives packets already on their way time to arrive before heard is cleared.
        Thread.sleep(300);
        heard.clear();
        UDPManager.getInstance().clearLastRecevierData();
        // The packet itself is unchanged, only the sender address differs from the one it carries.
        UDPManager.getInstance().udp_receive(announce, "127.0.0.9");
        // Cut to its first 60 bytes.
        UDPManager.getInstance().udp_receive(Arrays.copyOf(announce, 60), LOOPBACK);
        byte[] s201 = announce.clone();
        // Byte 75 holds the sub type; setting it to 0xA1 makes the packet look like an S201's.
        s201[75] = (byte) 0xA1;
        UDPManager.getInstance().udp_receive(s201, LOOPBACK);
        // None of the three variants reached the observer.
        assertTrue(heard.isEmpty());
        // The unchanged packet still gets through after the same clear, so the three drops above
        // come from the changes themselves.
        UDPManager.getInstance().udp_receive(announce, LOOPBACK);
        assertFalse(heard.isEmpty());

        // The well-formed report still gets through.
        DeviceDataHandler.doResolve(good);
        // The good report switches the model on, so the broken ones before it did not block later
        // handling.
        await(model::isSwitchState);
    }

    @Test
    public void controlScreenServiceQueriesThePlugAndMarksItOffLineWhenItStopsAnswering() throws Exception {
        OgeSwitchModel model = knownPlug();
        SeeTimeSmartSDK.getInstance().addOgeDeviceStateChangeListener(listener);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceTcpConnectService.class);
        intent.putExtra("OgeCommonDeviceModel", model);
        ServiceController<DeviceTcpConnectService> controller =
                Robolectric.buildService(DeviceTcpConnectService.class, intent).create();
        DeviceTcpConnectService service =
                ((DeviceTcpConnectService.DeviceTcpBinder) controller.get().onBind(intent)).getService();
        final List<Map<String, Object>> states = new CopyOnWriteArrayList<>();
        service.addQuerySuccessCallback(states::add);
        await(() -> !states.isEmpty());
        assertEquals("Desk plug", states.get(0).get("device_name"));
        assertEquals(0, ((byte[]) states.get(0).get("status"))[0]);

        // The plug goes away: the next query is not answered, the third one in a row marks it.
        plug.stop();
        // A miss count of 2 and a last-receive time of 0 make the next unanswered query the third
        // miss in a row, the case that marks the device.
        service.setTimeoutTimes(2);
        service.setLastTimeReceiveDate(0);
        // Moves the main looper's clock 6 s on so the next query and its timeout are run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Up to 20 s here, since the offline mark needs a query, its timeout and the state change
        // to go through.
        await(() -> model.getOnLineState() == OgeCommonDeviceModel.OFF_LINE, 20000);
        assertTrue(onLine.contains(false));
        // Destroying the service ends its queries before the next test.
        controller.destroy();
    }

    @Test
    public void lampTakesColourAndTimingsAndReportsThem() throws Exception {
        DeviceStandIn lamp = new DeviceStandIn(LAMP_DID, DeviceStandIn.LIGHT, 1, "127.0.0.2", "Lamp", PASSWORD);
        lamp.start(LOOPBACK);
        try {
            OgeLightModel model = new OgeLightModel();
            known(model, LAMP_DID, 8, "127.0.0.2", lamp.getResetVersion());
            // Unregistered in finally, as for the IR subscriber.
            EventBus.getDefault().register(lampReports);

            OgeLightModel target = model.copy();
            target.setSwitchState(true);
            target.setSpecialWay(OgeLightTiming.BREATHING);
            final List<Object> done = new CopyOnWriteArrayList<>();
            SeeTimeSmartSDK.setLight(target, 3, new DefaultResponseCallback() {
                @Override
                public void success(IRequest request, IResponse response) {
                    done.add(response.getResult());
                }
            });
            // Waits both for the command's reply and for the lamp's state report on the EventBus.
            await(() -> !done.isEmpty() && !lampReports.states.isEmpty());
            assertEquals(Boolean.TRUE, done.get(0));
            assertTrue(lamp.isOn());
            assertEquals(OgeLightTiming.BREATHING, lamp.getEffect());
            assertTrue(model.isSwitchState());
            assertEquals(OgeLightTiming.BREATHING, model.getSpecialWay());

            OgeLightTiming timing = new OgeLightTiming();
            timing.setTimingName("Wake up");
            timing.setExecuteTime(7 * 3600);
            timing.setSwitchType(true);
            SeeTimeSmartSDK.operateTimings(model, 0, timing, new DefaultResponseCallback() {
                @Override
                public void success(IRequest request, IResponse response) {
                    done.add(response.getResult());
                }
            });
            await(() -> done.size() == 2 && !lampReports.timings.isEmpty());
            // The second result is the list of timings returned by operateTimings.
            List<OgeLightTiming> timings = (List<OgeLightTiming>) done.get(1);
            assertEquals(1, lamp.getTimingCount());
            assertEquals(1, timings.size());
            assertEquals("Wake up", timings.get(0).getTimingName());
            assertEquals(LAMP_DID, timings.get(0).getDeviceId());
            assertEquals("Wake up", lampReports.timings.get(0).get(0).getTimingName());
        } finally {
            // Both steps run even on failure, so neither the subscriber nor the lamp's sockets
            // outlive the test.
            EventBus.getDefault().unregister(lampReports);
            lamp.stop();
        }
    }

    /**
     * Subscribes to the lamp's reports the way the light screen does.
     */
    public static class LampReports {
        final List<Object> states = new CopyOnWriteArrayList<>();
        final List<List<OgeLightTiming>> timings = new CopyOnWriteArrayList<>();

        @Subscriber(tag = "ReportParser0x0402_41")
        public void state(Object result) {
            states.add(result);
        }

        @Subscriber(tag = "ReportParser0x0402_42")
        public void timings(Object result) {
            timings.add((List<OgeLightTiming>) result);
        }
    }

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh LampReports.
     */
    private final LampReports lampReports = new LampReports();

    /**
     * The plug as the app knows it after the device list: in the SDK, on the LAN, with the
     * user's password for it.
     */
    private OgeSwitchModel knownPlug() {
        OgeSwitchModel model = new OgeSwitchModel();
        known(model, DID, 1, LOOPBACK, plug.getResetVersion());
        return model;
    }

    /**
     * Sets the sub type to 1 for every device, adds the model to the SDK's list (cleared in
     * tearDown) and saves a relation for the current user as type 1 with the password encrypted.
     */
    private static void known(OgeCommonDeviceModel model, int did, int mainType, String ip, int resetVersion) {
        model.setDeviceID(did);
        model.setDeviceMainType(mainType);
        model.setDeviceSubType(1);
        model.setDeviceIp(ip);
        model.setResetVersion(resetVersion);
        model.setOnLineState(OgeCommonDeviceModel.LOCAL_LINE);
        SeeTimeSmartSDK.getInstance().getDeviceModels().add(model);
        OgeDeviceOfUser relation = new OgeDeviceOfUser();
        relation.setUid(SeeTimeSmartSDK.getInstance().getUid());
        relation.setDeviceId(did);
        relation.setUserType(1);
        relation.setPasswrod(AESPaddingUtils.encode(PASSWORD));
        relation.save();
    }

    /**
     * Builds a request packet as sent by the plug DID, for feeding straight into
     * DeviceDataHandler.doResolve.
     */
    private static byte[] report(int code, byte[] content) {
        CloudPacket p = new CloudPacket();
        p.request = true;
        p.code = code;
        p.fromId = DID;
        p.content = content;
        return p.toBytes();
    }

    /**
     * Empty implementations of the listener interface, so the anonymous listener overrides only
     * the two calls it records.
     */
    private static class StateListener implements OgeDeviceStateChangeListener {
        @Override
        public void didReceiveDeviceWorkStateChange(OgeCommonDeviceModel commonDeviceModel) {
        }

        @Override
        public void didReceiveDeviceOnLineStateChange(OgeCommonDeviceModel device, boolean online) {
        }

        @Override
        public void didReceiverDeviceDeleted(OgeCommonDeviceModel deviceModel) {
        }

        @Override
        public void didReceiverDeviceNameChanged(String name) {
        }
    }
}
