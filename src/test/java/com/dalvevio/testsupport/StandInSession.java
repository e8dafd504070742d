package com.dalvevio.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.dalvevio.MyApplication;
import com.dalvevio.ServerConfigInit.ServerDomainInitTasK;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.asyncsocket.UDPSocketConnect;
import com.dalvevio.common.SPUtils;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.NativeApis;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.service.DeviceTcpConnectService;
import com.dalvevio.standin.CloudStandInServer;
import com.dalvevio.standin.DeviceStandIn;
import com.dalvevio.standin.HttpStandInServer;
import com.dalvevio.udp.TCPCenter;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * For screen tests (application: the manifest's SuperApplication): the HTTP and cloud stand-ins
 * started on 127.0.0.1 and the app's server list (SP "GetConfigList", both regions) pointing at
 * them, the user {@link #USER} / {@link #PASSWORD} on the cloud, UDP kept on 127.0.0.1. Devices on
 * the "LAN" are {@link DeviceStandIn}s bound to the user. {@link #login()} does what the launcher
 * does (MyApplication.start()) and logs the user in. Call {@link #stop()} in @After.
 */
public class StandInSession {
    public static final String LOOPBACK = "127.0.0.1";
    public static final String USER = "alice";
    public static final String PASSWORD = "secret";
    private static final String KEY = "test-sign-key";

    public HttpStandInServer http;
    public CloudStandInServer cloud;
    public CloudStandInServer.User user;
    private final Map<Integer, DeviceStandIn> devices = new LinkedHashMap<>();

    /**
     * Starts both servers and points the app at them; nobody is logged in yet.
     */
    public StandInSession start() throws Exception {
        System.setProperty(NativeApis.KEY_PROPERTY, KEY);
        // Every UDP socket the app opens stays on loopback rather than the real LAN.
        System.setProperty(UDPSocketConnect.LAN_ADDRESS_PROPERTY, LOOPBACK);
        cloud = new CloudStandInServer();
        user = cloud.addUser(USER, PASSWORD, "Alice");
        // Started on port 0. Every address below is built from getPort(), so nothing depends on a
        // fixed port.
        cloud.start(0);
        http = new HttpStandInServer(KEY);
        http.setCloud(cloud);
        http.start(0);
        // a server list the app fetches later names the same servers
        http.setTcpPorts(cloud.getPort(), cloud.getPort(), cloud.getPort());
        StringBuilder regions = new StringBuilder();
        String[][] codes = {{"CNRegion", "cn/"}, {"EURegion", "eu/"}};
        for (String[] code : codes) {
            // A comma goes only between regions, never before the first one.
            if (regions.length() > 0) {
                regions.append(',');
            }
            regions.append("{\"ServiceNodeCode\":\"").append(code[0]).append("\",\"ServiceNodeConfigList\":[");
            regions.append(node("APPComm", LOOPBACK, cloud.getPort())).append(',');
            regions.append(node("APPCommSpare", LOOPBACK, cloud.getPort())).append(',');
            regions.append(node("APPGateway", LOOPBACK, cloud.getPort()));
            for (String service : new String[]{"CAPI", "PAPI", "IRAPI", "FishWeb", "DOCAPI", "DOCWeb", "DOCWeb2",
                    "CommunityWeb"}) {
                regions.append(',').append(node(service, http.baseUrl() + code[1] + service.toLowerCase() + "/",
                        http.getPort()));
            }
            regions.append("]}");
        }
        String list = "{\"errorCode\":0,\"encryptWay\":\"None\",\"data\":{\"ServiceVersion\":\"1\","
                + "\"ServiceNodeConfigList\":[" + regions + "]}}";
        // This must be in SP before initFromCache runs, because that call reads the list from
        // there.
        SPUtils.put(MyApplication.getInstance(), "GetConfigList", list);
        ServerDomainInitTasK.initFromCache();
        return this;
    }

    /**
     * Values are not escaped, so a key or URL must not hold a quote.
     */
    private static String node(String key, String url, int port) {
        return "{\"ServiceKey\":\"" + key + "\",\"ExternalUrl\":\"" + url + "\",\"ExternalPort\":" + port + "}";
    }

    /**
     * A device on the LAN at ip (a loopback address, one per device), known to the cloud as the
     * user's (administrator, its password) and on line there.
     */
    public DeviceStandIn addLanDevice(int did, int mainType, int subType, String ip, String name) throws Exception {
        // For example, did 0x5101 gives "pw-5101", the password LocalNetworkTest uses.
        String password = "pw-" + Integer.toHexString(did);
        DeviceStandIn device = new DeviceStandIn(did, mainType, subType, ip, name, password);
        device.start(LOOPBACK);
        // LinkedHashMap keeps the order in which devices were added, and stop() stops them in that
        // order.
        devices.put(did, device);
        CloudStandInServer.Device onCloud = cloud.addDevice(did, mainType, subType, name);
        onCloud.resetVersion = device.getResetVersion();
        // 1 is the administrator relation, bound with the device's own password.
        cloud.bind(user, onCloud, 1, password);
        return device;
    }

    /**
     * The stand-in of the device did added with {@link #addLanDevice}, or null.
     */
    public DeviceStandIn device(int did) {
        return devices.get(did);
    }

    /**
     * Starts the app's own work as the launcher does and logs the user in; returns once the
     * session is up.
     */
    public void login() throws Exception {
        // Runs the app's start-up work first, as the launcher does, so login finds it running.
        MyApplication.getInstance().start();
        // Set from the callback and read by the await loop.
        final AtomicBoolean logined = new AtomicBoolean();
        SeeTimeSmartSDK.userLogin(USER, PASSWORD, "en-US", new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                logined.set(true);
            }
        });
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both must hold: the callback's success and the SDK's own logged-in state.
                return logined.get() && SeeTimeSmartSDK.getInstance().isLogined();
            }
        });
    }

    /**
     * Logs out and stops the servers and devices.
     */
    public void stop() {
        TCPCenter.getInstance().removeAllConnections();
        SeeTimeSmartSDK.getInstance().getDeviceModels().clear();
        // Logout is skipped when nobody is logged in, for example when login() never ran.
        if (SeeTimeSmartSDK.getInstance().isLogin()) {
            SeeTimeSmartSDK.userLogout();
        }
        SeeTimeSmartSDK.getServerService().disconnectServer();
        for (DeviceStandIn device : devices.values()) {
            device.stop();
        }
        cloud.stop();
        http.stop();
        // Robolectric drops what the main looper still holds when the test ends; replies already
        // read are handed on first, so no request stays "under way" (GetUserDeviceListTask).
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            // Keep the interrupt flag for the caller.
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Points the app's server list (region CNRegion, no HTTP services) at a cloud stand-in on
     * 127.0.0.1:port.
     */
    public static void pointAppAtCloud(int port) {
        // %s takes the service key. The port is joined in here, before formatting.
        String node = "{\"ServiceKey\":\"%s\",\"ExternalUrl\":\"127.0.0.1\",\"ExternalPort\":" + port + "}";
        SPUtils.put(MyApplication.getInstance(), "GetConfigList", "{\"errorCode\":0,\"encryptWay\":\"None\","
                + "\"data\":{\"ServiceVersion\":\"1\",\"ServiceNodeConfigList\":[{\"ServiceNodeCode\":\"CNRegion\","
                + "\"ServiceNodeConfigList\":[" + String.format(node, "APPComm") + ","
                + String.format(node, "APPCommSpare") + "," + String.format(node, "APPGateway") + "]}]}}");
        ServerDomainInitTasK.initFromCache();
    }

    /**
     * The control screens bind DeviceTcpConnectService: Robolectric hands them the real one, made
     * for the device.
     */
    public static ServiceController<DeviceTcpConnectService> bindLinkService(OgeCommonDeviceModel model) {
        Intent intent = new Intent(MyApplication.getInstance(), DeviceTcpConnectService.class);
        // The service is made for this one device model through this extra.
        intent.putExtra("OgeCommonDeviceModel", model);
        ServiceController<DeviceTcpConnectService> service =
                Robolectric.buildService(DeviceTcpConnectService.class, intent).create();
        // bindService for this component now hands out this binder. Robolectric would not create
        // the service on its own.
        shadowOf(MyApplication.getInstance()).setComponentNameAndServiceForBindService(
                new ComponentName(MyApplication.getInstance(), DeviceTcpConnectService.class),
                service.get().onBind(intent));
        return service;
    }

    /**
     * Runs the main looper (callbacks are posted there; its clock moves with the real one) until
     * the condition holds, for at most 15 s.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        await(condition, 15000);
    }

    public static void await(Callable<Boolean> condition, long millis) throws Exception {
        // The deadline is on the wall clock, not the looper's clock.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Each round moves the paused looper 20 ms and runs what came due. The real 20 ms
            // sleep below lets socket threads catch up, so the two clocks stay roughly in step.
            // That makes about 375 rounds in 15 s.
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // An exception from the condition is not caught and ends the wait at once.
        throw new AssertionError("condition not met in time");
    }
}
