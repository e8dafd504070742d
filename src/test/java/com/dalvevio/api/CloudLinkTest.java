/*
 * Runs the app's cloud link against a CloudStandInServer that each test builds afresh. Each server
 * has users alice and bob, plug 2001 bound to alice and a one-second heartbeat, and listens on a
 * free port the app is pointed at. Tests send requests through SeeTimeSmartSDK's static calls.
 * Their callbacks record results in atomics or a concurrent map, which StandInSession.await then
 * waits on. SeeTimeSmartSDK, its connection, ServerConfig.serverIp and DataManager.REQUEST_TIMEOUT
 * are shared statics. So tearDown logs out and disconnects, and tests restore the timeout in
 * finally blocks so later tests start from the same state.
 */
package com.dalvevio.api;

import static com.dalvevio.testsupport.StandInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.app.Activity;
import android.os.Looper;

import com.dalvevio.MyApplication;
import com.dalvevio.api.listener.OgeDeviceListChangeListener;
import com.dalvevio.asyncsocket.TCPSocketCallback;
import com.dalvevio.asyncsocket.TCPSocketConnect;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IConnection;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.bll.DataManager;
import com.dalvevio.common.entity.NewAppVersionEntity;
import com.dalvevio.data.model.OgeAutomationModel;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeIRDeviceModel;
import com.dalvevio.data.model.OgeIrApplianceTiming;
import com.dalvevio.data.model.OgeSwitchModel;
import com.dalvevio.data.model.OgeUserMessage;
import com.dalvevio.data.model.OgeDeviceOfUser;
import com.dalvevio.data.model.OgeUserGroupModel;
import com.dalvevio.server.ServerConfig;
import com.dalvevio.standin.CloudPacket;
import com.dalvevio.standin.CloudStandInServer;
import com.dalvevio.superapp.UserModule.LoginActivity;
import com.dalvevio.testsupport.StandInSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The cloud link through SeeTimeSmartSDK (configured as SuperApplication does) and
 * ServiceConnectionManager against the TCP stand-in, which the server list setting (SP
 * "GetConfigList") points at.
 */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CloudLinkTest {

    private CloudStandInServer server;
    private CloudStandInServer.User alice;

    @Before
    public void setUp() throws Exception {
        server = new CloudStandInServer();
        // alice is kept because her uid is checked against the SDK and used to end her sessions.
        alice = server.addUser("alice", "secret", "Alice");
        server.addUser("bob", "hunter2", "Bob");
        // The last argument is the device password, which the first test reads back decrypted from
        // the app's store.
        server.bind(alice, server.addDevice(2001, 1, 1, "Desk plug"), 1, "12345678");
        // A one-second heartbeat keeps the heartbeat waits short; the first test checks the app
        // takes it over through getHeartTime.
        server.setHeartBeatSeconds(1);
        // Port 0 lets the system pick a free port, which getPort then reports to the app.
        server.start(0);
        StandInSession.pointAppAtCloud(server.getPort());
    }

    @After
    public void tearDown() {
        // The SDK and its server connection outlive the test, so the session and the link are
        // closed before the server stops.
        SeeTimeSmartSDK.userLogout();
        SeeTimeSmartSDK.getServerService().disconnectServer();
        server.stop();
    }

    @Test
    public void loginSessionDeviceListAndErrors() throws Exception {
        assertEquals("127.0.0.1", ServerConfig.serverIp);
        final SeeTimeSmartSDK sdk = SeeTimeSmartSDK.getInstance();
        // The builder settings are applied before init, and the test then waits for the link to
        // report connected.
        sdk.withDeviceListQueryInterval(6000)
                .withSingleDeviceStateQueryInterval(6000)
                .withUDPOfflineTime(6000)
                .withLog(true)
                .withServerType(ServerType.DEVELOP)
                .withSupportDeviceTypes(new int[]{1, 2, 3, 8})
                .withProductProperty("Plat")
                .withCompanyCode("")
                .withLoginActivityClassFullName("com.dalvevio.superapp.UserModule.LoginActivity")
                .startWithAppId("test");
        sdk.init(MyApplication.getInstance());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SeeTimeSmartSDK.getServerService().isConnected();
            }
        });

        // a wrong password is refused with the server's error code
        final AtomicInteger refused = new AtomicInteger(-1);
        SeeTimeSmartSDK.userLogin("alice", "wrong", "en-US", new DefaultResponseCallback() {
            @Override
            public void error(IRequest request, IResponse response) {
                refused.set(response.getErrorCode());
            }
        });
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return refused.get() != -1;
            }
        });
        assertEquals(CloudStandInServer.ERR_PASSWORD, refused.get());
        assertFalse(sdk.isLogined());

        // the right one logs in; the device list follows and the fragment's listener hears of it
        final AtomicInteger listChanges = new AtomicInteger();
        // The listener is registered before the good login so the device-list change that follows
        // it is counted.
        sdk.registerListener("OgeDeviceListChangeList", new OgeDeviceListChangeListener() {
            @Override
            public void didReceiveDeviceListChange() {
                listChanges.incrementAndGet();
            }
        });
        final AtomicReference<Boolean> logined = new AtomicReference<>();
        SeeTimeSmartSDK.userLogin("alice", "secret", "en-US", new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                logined.set(true);
            }
        });
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The login callback can arrive before the device list, so both are waited for.
                return logined.get() != null && sdk.getDeviceModels().size() == 1;
            }
        });
        assertTrue(sdk.isLogin());
        assertTrue(sdk.isLogined());
        assertEquals(alice.uid, sdk.getUid());
        assertEquals(1, sdk.getHeartTime());
        assertEquals("alice", sdk.getLoginInfo().getUsername());
        assertTrue(listChanges.get() > 0);
        OgeCommonDeviceModel plug = sdk.findDeviceModel(2001);
        assertEquals("Desk plug", plug.getDeviceName());
        assertEquals(OgeCommonDeviceModel.REMOTE_LINE, plug.getOnLineState());
        // The password stored for this device and user decrypts back to the value given to bind in
        // setUp.
        assertEquals("12345678", OgeDeviceOfUser.findByDeviceAndUid(2001, alice.uid).getPasswrodDecrypt());

        // with no traffic for a heartbeat interval the heartbeat goes out and is answered
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.getReceivedCodes().contains(0x1104);
            }
        });

        // the server drops the link: the app connects again and logs in on its own
        final int firstSession = sdk.getSessionId();
        server.closeClients();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sdk.isLogin() && sdk.getSessionId() != 0 && sdk.getSessionId() != firstSession;
            }
        });
        assertEquals(1, server.getSessionCount());
        assertEquals(alice.uid, sdk.getUid());

        // a group saved on the server comes back in the group list
        OgeUserGroupModel group = new OgeUserGroupModel(0, alice.uid, 0, "Office");
        group.setDeviceIds("2001");
        final AtomicReference<List<OgeUserGroupModel>> groups = new AtomicReference<>();
        // The group list is requested inside the update's success, so it runs only after the
        // server has saved the group.
        SeeTimeSmartSDK.updateUserGroup(group, new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                SeeTimeSmartSDK.getGroupListByUserId(alice.uid, new DefaultResponseCallback() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void success(IRequest request, IResponse response) {
                        groups.set((List<OgeUserGroupModel>) response.getResult());
                    }
                });
            }
        });
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return groups.get() != null;
            }
        });
        assertEquals(1, groups.get().size());
        assertEquals("Office", groups.get().get(0).getGroupName());

        // a device command the server took but whose device never answers times out
        server.setDeviceRelay(new CloudStandInServer.DeviceRelay() {
            @Override
            public byte[] relay(int did, byte[] packet) {
                // A relay that returns null gives the app no device answer, so the command can
                // only time out.
                return null;
            }
        });
        int oldTimeout = DataManager.REQUEST_TIMEOUT;
        // The timeout is shortened to one second so the wait stays short; it is restored in
        // finally because the field is static and later tests share it.
        DataManager.REQUEST_TIMEOUT = 1000;
        final AtomicInteger timeouts = new AtomicInteger();
        try {
            SeeTimeSmartSDK.readDeviceParams(plug, Arrays.asList(0x901), new DefaultResponseCallback() {
                @Override
                public void timeout(IRequest request) {
                    timeouts.incrementAndGet();
                }
            });
            await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return timeouts.get() == 1;
                }
            });
        } finally {
            DataManager.REQUEST_TIMEOUT = oldTimeout;
        }
        assertTrue(server.getReceivedCodes().contains(0x0E02));

        // the server ends the session: error 100 logs the user out
        server.dropSessions(alice.uid);
        final AtomicInteger ended = new AtomicInteger(-1);
        SeeTimeSmartSDK.renameDevice(plug, new DefaultResponseCallback() {
            @Override
            public void error(IRequest request, IResponse response) {
                ended.set(response.getErrorCode());
            }
        });
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the heartbeat may meet the error first, on another of the link's threads
                return ended.get() != -1 && sdk.getDeviceModels().isEmpty();
            }
        });
        assertEquals(100, ended.get());
        assertFalse(sdk.isLogined());
    }

    @Test
    public void serverKeepsWhatTheAppSends() throws Exception {
        final SeeTimeSmartSDK sdk = SeeTimeSmartSDK.getInstance();
        sdk.init(MyApplication.getInstance());
        // Appliance 5 on device 2001 is the id the timing calls below use.
        server.addIrAppliance(2001, 5, "Living room AC", 1);
        // The version 9.5 set here is what the version request later expects.
        server.setAppVersion("9.5", "http://127.0.0.1/app.apk", "new", false);
        // Callbacks may run on the link's threads while the test thread reads, so a concurrent map
        // is used.
        final Map<String, Object> results = new ConcurrentHashMap<>();
        SeeTimeSmartSDK.userLogin("alice", "secret", "en-US", new DefaultResponseCallback());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sdk.isLogin() && sdk.findDeviceModel(2001) != null;
            }
        });
        // setSwitch and the IR timing calls take the plug as OgeSwitchModel.
        final OgeSwitchModel plug = (OgeSwitchModel) sdk.findDeviceModel(2001);

        // an automation is kept under the id the server gave it
        OgeAutomationModel automation = new OgeAutomationModel();
        automation.setName("Night");
        automation.setMainDeviceID(2001);
        SeeTimeSmartSDK.addAutomation(automation, new Collect(results, "add"));
        await(has(results, "add"));
        SeeTimeSmartSDK.getAutomationDetails(1, new Collect(results, "details"));
        await(has(results, "details"));
        OgeAutomationModel stored = (OgeAutomationModel) results.get("details");
        assertEquals("Night", stored.getName());
        assertEquals(1, stored.getAutomationID());

        // IR appliances and their timings
        SeeTimeSmartSDK.getIRDeviceList(2001, new Collect(results, "ir"));
        await(has(results, "ir"));
        OgeIRDeviceModel ac = ((List<OgeIRDeviceModel>) results.get("ir")).get(0);
        assertEquals("Living room AC", ac.getApplianceName());
        OgeIrApplianceTiming timing = new OgeIrApplianceTiming();
        timing.setApplianceID(5);
        timing.setEnabled(1);
        SeeTimeSmartSDK.operateIRTimings(plug, 0, timing, new Collect(results, "timingAdd"));
        await(has(results, "timingAdd"));
        SeeTimeSmartSDK.queryIRTimings(plug, 5, new Collect(results, "timings"));
        await(has(results, "timings"));
        assertEquals(1, ((List<?>) results.get("timings")).size());
        SeeTimeSmartSDK.deleteIRDevice(ac, new Collect(results, "irDelete"));
        await(has(results, "irDelete"));
        assertTrue(server.findDevice(2001).irAppliances.isEmpty());

        // sharing with an unknown account is refused; with bob it gives bob the plug
        SeeTimeSmartSDK.shareDevices(new int[]{2001}, "nobody", new Collect(results, "shareUnknown"));
        await(has(results, "shareUnknown"));
        // Collect stores an error as "error N", so the refusal is compared as text.
        assertEquals("error " + CloudStandInServer.ERR_SHARE_ACCOUNT, results.get("shareUnknown"));
        SeeTimeSmartSDK.shareDevices(new int[]{2001}, "bob", new Collect(results, "share"));
        await(has(results, "share"));
        assertTrue(server.findUser("bob").devices.containsKey(2001));
        // The share leaves one message for bob on the server; it is delivered when he logs in.
        assertEquals(1, server.findUser("bob").messages.size());

        // a command for a device the server cannot reach is refused
        SeeTimeSmartSDK.setSwitch(plug, new Collect(results, "switch"));
        await(has(results, "switch"));
        assertEquals("error " + CloudStandInServer.ERR_DEVICE_OFFLINE, results.get("switch"));

        // with the device reachable its reply comes back relayed (0x1402)
        server.setDeviceRelay(new CloudStandInServer.DeviceRelay() {
            @Override
            public byte[] relay(int did, byte[] packet) {
                try {
                    // The answer keeps the command's code and serial, swaps the sender and
                    // receiver ids, and echoes the first content byte followed by 1.
                    CloudPacket command = CloudPacket.read(new java.io.ByteArrayInputStream(packet));
                    CloudPacket answer = new CloudPacket();
                    answer.code = command.code;
                    answer.serial = command.serial;
                    answer.fromId = did;
                    answer.toId = command.fromId;
                    answer.content = new byte[]{command.content[0], 1};
                    return answer.toBytes();
                } catch (java.io.IOException e) {
                    // A packet that cannot be parsed gets no answer.
                    return null;
                }
            }
        });
        plug.setSwitchState(true);
        SeeTimeSmartSDK.setSwitch(plug, new Collect(results, "switchRelayed"));
        await(has(results, "switchRelayed"));
        assertEquals(Boolean.TRUE, results.get("switchRelayed"));

        // the newest app version
        SeeTimeSmartSDK.sendRequest(new com.dalvevio.common2.RequestBuilder()
                .requestBody(com.dalvevio.data.assembly.ServerDatagramFactory.build0x1F01((byte) 0, "en",
                        MyApplication.getInstance()))
                .callback(new Collect(results, "version")).build());
        await(has(results, "version"));
        assertEquals("9.5", ((NewAppVersionEntity) results.get("version")).getAppVersion());

        // bob logs in: the share message waiting for him is pushed and stored; he deletes it
        SeeTimeSmartSDK.userLogout();
        SeeTimeSmartSDK.userLogin("bob", "hunter2", "en-US", new DefaultResponseCallback());
        final int bobUid = server.findUser("bob").uid;
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // All three must hold: bob's uid, the shared plug in his list, and the share
                // message stored locally.
                return sdk.getUid() == bobUid && sdk.findDeviceModel(2001) != null
                        && OgeUserMessage.findUserMessageByUidAndType(bobUid, 1, -1).size() == 1;
            }
        });
        OgeUserMessage message = OgeUserMessage.findUserMessageByUidAndType(bobUid, 1, -1).get(0);
        assertEquals("Alice", message.getDeviceShareNickName());
        SeeTimeSmartSDK.deleteMessage(Arrays.asList(message), new int[]{4}, new Collect(results, "msgDelete"));
        await(has(results, "msgDelete"));
        // Deleting the message removes it from bob's record on the server too.
        assertTrue(server.findUser("bob").messages.isEmpty());
    }

    @Test
    public void heartbeatGoesOnAfterFailuresWithAnswersBetween() throws Exception {
        SeeTimeSmartSDK.getInstance().init(MyApplication.getInstance());
        SeeTimeSmartSDK.userLogin("alice", "secret", "en-US", new DefaultResponseCallback());
        await(() -> SeeTimeSmartSDK.getInstance().isLogin());
        int oldTimeout = DataManager.REQUEST_TIMEOUT;
        DataManager.REQUEST_TIMEOUT = 1000;
        try {
            // one heartbeat's reply lost (it times out), the next ones answered; twice
            for (int i = 0; i < 2; i++) {
                // The count before each round is taken so the wait measures only heartbeats sent
                // after the lost reply.
                final int before = Collections.frequency(server.getReceivedCodes(), 0x1104);
                // With one-second heartbeats and a one-second timeout, four more heartbeats show
                // the heartbeat went on after the lost reply timed out.
                server.loseReply(0x1104);
                await(() -> Collections.frequency(server.getReceivedCodes(), 0x1104) >= before + 4);
            }
        } finally {
            DataManager.REQUEST_TIMEOUT = oldTimeout;
        }
    }

    @Test
    public void loginReplyNamingAnotherServerLogsInAgainOnTheNewLink() throws Exception {
        // the app dials localhost, the reply names 127.0.0.1: the app reconnects and logs in again
        ServerConfig.serverIp = "localhost";
        SeeTimeSmartSDK.getInstance().init(MyApplication.getInstance());
        SeeTimeSmartSDK.userLogin("alice", "secret", "en-US", new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                // On success serverIp is switched to the address the reply names.
                ServerConfig.serverIp = "127.0.0.1";
            }
        });
        await(() -> Collections.frequency(server.getReceivedCodes(), 0x1109) == 2
                && SeeTimeSmartSDK.getInstance().getSessionId() != 0
                && SeeTimeSmartSDK.getInstance().findDeviceModel(2001) != null);
    }

    @Test
    public void disconnectDropsTheScheduledReconnectAndAnEmptyServerIsSkipped() throws Exception {
        // The SDK's shared connection is taken before init so its state can be checked directly.
        IConnection link = SeeTimeSmartSDK.getServerService();
        SeeTimeSmartSDK.getInstance().init(MyApplication.getInstance());
        await(link::isConnected);
        // the server drops the link, the app schedules a reconnect and is then told to disconnect
        server.closeClients();
        // Connecting but not connected shows that a reconnect is pending after the drop.
        await(() -> link.isConnecting() && !link.isConnected());
        Thread.sleep(200);
        link.disconnectServer();
        // Five seconds of main-looper time are run after the disconnect; a reconnect still
        // scheduled would connect the link again here.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        Thread.sleep(500);
        assertFalse(link.isConnected());

        // with no main server the attempts count as failures and go on to the standby one
        ServerConfig.serverIp = "";
        // Thirty seconds of looper time let the attempts on the empty main address run before the
        // wait for the connection.
        link.connectToServer();
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        await(link::isConnected);
    }

    @Test
    public void backgroundLoginWithoutPasswordOpensTheLoginScreen() throws Exception {
        SeeTimeSmartSDK sdk = SeeTimeSmartSDK.getInstance();
        sdk.init(MyApplication.getInstance());
        SeeTimeSmartSDK.userLogin("alice", "secret", "en-US", new DefaultResponseCallback());
        await(sdk::isLogin);
        Robolectric.buildActivity(Activity.class).setup();
        // With an empty stored password, the relogin after the drop cannot be made.
        sdk.getLoginInfo().setPassword("");
        server.closeClients();
        // peek waits without taking the intent; getNextStartedActivity then takes it to check
        // which screen was started.
        await(() -> shadowOf(MyApplication.getInstance()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(MyApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachLinkSendsOnlyItsOwnPackets() throws Exception {
        // The callbacks do nothing; only where written bytes go is tested.
        TCPSocketCallback quiet = new TCPSocketCallback() {
            @Override
            public void tcp_connected() {
            }

            @Override
            public void tcp_receive(byte[] buffer) {
            }

            @Override
            public void tcp_disconnect() {
            }
        };
        // a link not connected yet holds a packet; another one, connected, sends its own alone
        new TCPSocketConnect(quiet, 1).write(new byte[]{1});
        // The listener takes one pending connection on the loopback address and a free port.
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Both timeouts make a missing connection or byte fail the test after ten seconds
            // instead of blocking it.
            listener.setSoTimeout(10000);
            TCPSocketConnect link = new TCPSocketConnect(quiet, 1);
            link.setAddress("127.0.0.1", listener.getLocalPort());
            // The link runs on its own thread, which connects to the listener.
            new Thread(link).start();
            try (Socket peer = listener.accept()) {
                peer.setSoTimeout(10000);
                link.write(new byte[]{2});
                // The first byte read is 2, so the byte held by the other link was not sent on
                // this one.
                assertEquals(2, peer.getInputStream().read());
            } finally {
                // disconnect runs in finally so the link's thread is stopped even when the
                // assertion fails.
                link.disconnect();
            }
        }
    }

    /**
     * Puts the result, or "error N", under its key.
     */
    private static class Collect extends DefaultResponseCallback {
        private final Map<String, Object> results;
        private final String key;

        Collect(Map<String, Object> results, String key) {
            this.results = results;
            this.key = key;
        }

        @Override
        public void success(IRequest request, IResponse response) {
            // A null result is stored as the string "null" because ConcurrentHashMap does not
            // accept null values.
            results.put(key, response.getResult() == null ? "null" : response.getResult());
        }

        @Override
        public void error(IRequest request, IResponse response) {
            results.put(key, "error " + response.getErrorCode());
        }
    }

    /**
     * The condition is met once the key is present, whether Collect stored a result or an "error
     * N" string.
     */
    private static Callable<Boolean> has(final Map<String, Object> results, final String key) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.containsKey(key);
            }
        };
    }
}
