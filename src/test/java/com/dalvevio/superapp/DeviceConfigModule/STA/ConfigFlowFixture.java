package com.dalvevio.superapp.DeviceConfigModule.STA;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import com.dalvevio.HttpResponse.VirtualDeviceType;
import com.dalvevio.MyApplication;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.api.ServerType;
import com.dalvevio.asyncsocket.UDPSocketConnect;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.NativeApis;
import com.dalvevio.server.ServerConfig;
import com.dalvevio.standin.CloudStandInServer;
import com.dalvevio.standin.HttpStandInServer;
import com.dalvevio.testsupport.StandInSession;

import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * What the setup screens' tests share: the HTTP stand-in (device types) and the cloud stand-in
 * with the user "alice" logged in through the SDK, UDP kept on 127.0.0.1, and the phone's Wi-Fi
 * under Robolectric's shadows.
 */
class ConfigFlowFixture {
    static final String LOOPBACK = "127.0.0.1";
    private static final String KEY = "test-sign-key";

    HttpStandInServer http;
    CloudStandInServer cloud;
    CloudStandInServer.User alice;

    void start() throws Exception {
        System.setProperty(NativeApis.KEY_PROPERTY, KEY);
        System.setProperty(UDPSocketConnect.LAN_ADDRESS_PROPERTY, LOOPBACK);
        http = new HttpStandInServer(KEY);
        http.start(0);
        cloud = new CloudStandInServer();
        alice = cloud.addUser("alice", "secret", "Alice");
        cloud.start(0);
        // No language area chosen: the list's CNRegion is used.
        MyApplication.getInstance().setLanguageArea(null);
        StandInSession.pointAppAtCloud(cloud.getPort());
        ServerConfig.PAPI_SERVER_ADDRESS = http.baseUrl() + "eu/papi/";
    }

    /**
     * Connects the SDK to the cloud stand-in and logs alice in.
     */
    void login() throws Exception {
        final SeeTimeSmartSDK sdk = SeeTimeSmartSDK.getInstance();
        // Queries run at 60 s intervals, so periodic polls of the device list and device state
        // rarely fall inside a test.
        sdk.withDeviceListQueryInterval(60000)
                .withSingleDeviceStateQueryInterval(60000)
                .withUDPOfflineTime(6000)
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
        final AtomicBoolean logined = new AtomicBoolean();
        SeeTimeSmartSDK.userLogin("alice", "secret", "en-US", new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                logined.set(true);
            }
        });
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both are needed: the callback has succeeded and the SDK counts itself logged in.
                return logined.get() && sdk.isLogined();
            }
        });
    }

    void stop() {
        // The device list is cleared first, as the SDK singleton keeps it across tests.
        SeeTimeSmartSDK.getInstance().getDeviceModels().clear();
        // Logout only when a login happened; some tests never call login().
        if (SeeTimeSmartSDK.getInstance().isLogin()) {
            SeeTimeSmartSDK.userLogout();
        }
        SeeTimeSmartSDK.getServerService().disconnectServer();
        cloud.stop();
        http.stop();
    }

    /**
     * A device type as the server lists it, with English texts.
     */
    static VirtualDeviceType plugType() {
        VirtualDeviceType.MultilingualDescribesBean.DespBean en = new VirtualDeviceType.MultilingualDescribesBean.DespBean();
        en.setDevName("Smart Plug");
        // The hotspot name shown to the user is derived from this prefix ("SA-0101_xxxx").
        en.setAPPrefix("SA-0101");
        en.setAPConfigDesp("Hold the button for 10 s until the light blinks slowly.");
        en.setAPConfigDesp2("Then come back to this app.");
        en.setSTAConfigDesp("Hold the button for 5 s until the light blinks fast.");
        en.setSTAConfigDesp2("Light not blinking?");
        en.setSTAConfigDesp3("The light blinks fast");
        VirtualDeviceType.MultilingualDescribesBean.DespBean cn = new VirtualDeviceType.MultilingualDescribesBean.DespBean();
        // The CN texts have no AP fields; only the station guide is given in Chinese.
        cn.setDevName("智能插座");
        cn.setSTAConfigDesp("长按按键5秒，直到指示灯快闪。");
        cn.setSTAConfigDesp2("指示灯不闪？");
        cn.setSTAConfigDesp3("指示灯已快闪");
        VirtualDeviceType.MultilingualDescribesBean describes = new VirtualDeviceType.MultilingualDescribesBean();
        describes.setEN(en);
        describes.setCN(cn);
        VirtualDeviceType type = new VirtualDeviceType();
        type.setTypeValue("0101");
        type.setDevTypeValue(1);
        type.setTypeEnglishName("Smart Plug");
        type.setMultilingualDescribes(describes);
        return type;
    }

    /**
     * Wi-Fi on and joined to ssid (null: Wi-Fi off). hotspot: the network is a device's hotspot,
     * Wi-Fi without internet.
     */
    static void setWifi(String ssid, boolean hotspot) {
        Context context = MyApplication.getInstance();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is enabled exactly when an SSID is given.
        wifiManager.setWifiEnabled(ssid != null);
        WifiInfo joined = ShadowWifiInfo.newInstance();
        // With no SSID the connection info reports WifiManager.UNKNOWN_SSID, as Android does when
        // not joined.
        shadowOf(joined).setSSID(ssid == null ? WifiManager.UNKNOWN_SSID : ssid);
        shadowOf(wifiManager).setConnectionInfo(joined);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(
                ssid == null ? NetworkInfo.DetailedState.DISCONNECTED : NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                ssid == null ? NetworkInfo.State.DISCONNECTED : NetworkInfo.State.CONNECTED);
        // No active network while Wi-Fi is off.
        shadowOf(cm).setActiveNetworkInfo(ssid == null ? null : wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (ssid != null) {
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            // A hotspot is Wi-Fi without INTERNET and VALIDATED, which is how the screens tell a
            // device's hotspot from a router.
            if (!hotspot) {
                shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
        }
        // Capabilities can only be attached when there is an active network; with Wi-Fi off none
        // is set.
        if (cm.getActiveNetwork() != null) {
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        }
    }

    /**
     * A tap. ButterKnife's click listeners ignore taps until a post on the main looper has run
     * after the last one; that post may belong to an earlier test's looper, so it is undone here.
     */
    static void click(View view) throws Exception {
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so null stands for the object and the flag is reset for all
        // listeners.
        enabled.setBoolean(null, true);
        view.performClick();
    }

    /**
     * The screen the activity started last, or null; the shadow forgets it once read.
     */
    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Runs the main looper (callbacks are posted there, its clock moves with the real one) until
     * the condition holds.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        // The LAN link to a device is made on the SDK's worker thread, which may be busy a while.
        StandInSession.await(condition, 30000);
    }
}
