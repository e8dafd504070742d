package com.dalvevio.superapp.DeviceConfigModule.STA;

import static com.dalvevio.superapp.DeviceConfigModule.STA.ConfigFlowFixture.await;
import static com.dalvevio.superapp.DeviceConfigModule.STA.ConfigFlowFixture.click;
import static com.dalvevio.superapp.DeviceConfigModule.STA.ConfigFlowFixture.nextStarted;
import static com.dalvevio.superapp.DeviceConfigModule.STA.ConfigFlowFixture.plugType;
import static com.dalvevio.superapp.DeviceConfigModule.STA.ConfigFlowFixture.setWifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvevio.HttpResponse.LanguageArea;
import com.dalvevio.HttpResponse.VirtualDeviceType;
import com.dalvevio.MyApplication;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeSwitchModel;
import com.dalvevio.standin.CloudStandInServer;
import com.dalvevio.standin.DeviceStandIn;
import com.dalvevio.superapp.R;
import com.dalvevio.udp.UDPManager;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.simple.eventbus.EventBus;

import java.time.Duration;
import java.util.Collections;

/**
 * The device setup screens against the stand-ins: the type list from the HTTP stand-in, the cloud
 * stand-in for the user's devices and rooms, stand-in devices on 127.0.0.x for discovery and
 * setup, and the phone's Wi-Fi under Robolectric's shadows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ConfigFlowTest {
    private final ConfigFlowFixture fixture = new ConfigFlowFixture();
    private DeviceStandIn device;

    @Before
    public void setUp() throws Exception {
        fixture.start();
        // UDPManager is a singleton, so its last received data is cleared before each test.
        UDPManager.getInstance().clearLastRecevierData();
    }

    @After
    public void tearDown() {
        if (device != null) {
            device.stop();
        }
        fixture.stop();
        // Reset after fixture.stop as well, since recoveryGuideShowsTheStepsForTheChosenLanguage
        // sets a language area.
        MyApplication.getInstance().setLanguageArea(null);
    }

    /**
     * Builds an intent for the given screen with the type and model extras; the model may be null,
     * as for the SSID entry screens.
     */
    private static Intent intent(Class<?> screen, VirtualDeviceType type, ConfigModel model) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("VirtualDeviceType", type);
        intent.putExtra("ConfigModel", model);
        return intent;
    }

    /**
     * A ConfigModel for the device type with the router's SSID and password already filled in.
     */
    private static ConfigModel router(int deviceType, String ssid, String password) {
        ConfigModel model = new ConfigModel(deviceType);
        model.setSsid(ssid);
        model.setPassword(password);
        return model;
    }

    @Test
    public void typeChosenFromTheServersListLeadsToWifiEntry() throws Exception {
        fixture.login();
        setWifi("HomeNet", false);
        final SelectVirtualTypeActivity screen = Robolectric.buildActivity(SelectVirtualTypeActivity.class).setup().get();
        await(() -> screen.mRv.getAdapter().getItemCount() == 4);
        // Measuring and laying out make the view holders exist, so position 0 can be read.
        screen.mRv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.mRv.layout(0, 0, 1080, 1920);
        View first = screen.mRv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Smart Plug", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());

        // Choosing the plug type opens SSID entry with config type 1 and the chosen type, whose
        // main type is 1.
        click(first);
        Intent next = nextStarted(screen);
        assertEquals(WifiSSIDEnterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("configType", 0));
        VirtualDeviceType chosen = (VirtualDeviceType) next.getSerializableExtra("VirtualDeviceType");
        assertEquals(1, chosen.getMainType());

        // The SSID entry screen takes the phone's Wi-Fi and goes on to the reset guide.
        WifiSSIDEnterActivity enter = Robolectric.buildActivity(WifiSSIDEnterActivity.class, next).setup().get();
        // The SSID field is filled from the phone's Wi-Fi set by setWifi; only the password is
        // typed.
        assertEquals("HomeNet", ((EditText) enter.findViewById(R.id.et_ssid)).getText().toString());
        ((EditText) enter.findViewById(R.id.et_password)).setText("pw-home");
        click(enter.findViewById(R.id.btn_next));
        Intent guide = nextStarted(enter);
        assertEquals(RecoveryDeviceActivity.class.getName(), guide.getComponent().getClassName());
        ConfigModel model = (ConfigModel) guide.getSerializableExtra("ConfigModel");
        assertEquals("HomeNet", model.getSsid());
        assertEquals("pw-home", model.getPassword());
        assertEquals(1, model.getDeviceType());

        // The server's texts and pictures for the reset and the hotspot guides.
        RecoveryDeviceActivity reset = Robolectric.buildActivity(RecoveryDeviceActivity.class, guide).setup().get();
        // Only the end of the guide text is checked; the three texts come from the English STA
        // descriptions.
        assertTrue(reset.mTvRecoveryGuide.getText().toString().endsWith("until the light blinks fast."));
        assertEquals("Light not blinking?", reset.mTvDetailHelp.getText().toString());
        assertEquals("The light blinks fast", reset.mBtnStartConfig.getText().toString());
        // The hotspot guide is built from the chosen type and the model that SSID entry passed on.
        ConfigApConfirmActivity hotspot = Robolectric.buildActivity(ConfigApConfirmActivity.class,
                intent(ConfigApConfirmActivity.class, chosen, model)).setup().get();
        assertTrue(hotspot.mTvApConfirmGuide.getText().toString().endsWith("until the light blinks slowly."));
        // The guide pictures load asynchronously, so both screens' images are awaited.
        await(() -> reset.mIvRecoveryGuide.getDrawable() != null && hotspot.mIvDeviceRecovery.getDrawable() != null);
    }

    @Test
    public void deviceOfSomeoneElseHeardOnTheLanIsOfferedAsShared() throws Exception {
        fixture.login();
        setWifi("HomeNet", false);
        device = new DeviceStandIn(0x6201, DeviceStandIn.PLUG, 1, "127.0.0.3", "Neighbour plug", "pw");
        device.start(ConfigFlowFixture.LOOPBACK);
        final SelectVirtualTypeActivity screen = Robolectric.buildActivity(SelectVirtualTypeActivity.class).setup().get();
        // contains below relies on the screen's models matching this one, which has only its
        // device ID set.
        final OgeCommonDeviceModel neighbour = new OgeSwitchModel();
        neighbour.setDeviceID(0x6201);
        // Waits until the share row is visible and the neighbour is in the screen's list.
        await(() -> screen.mRlAddShareDevice.getVisibility() == View.VISIBLE && screen.mDeviceModels.contains(neighbour));
        // Other test runs on this machine may announce devices too; only the stand-in's is kept.
        screen.mDeviceModels.retainAll(Collections.singleton(neighbour));

        click(screen.mRlAddShareDevice);
        Intent next = nextStarted(screen);
        assertEquals(AddSharedDeviceActivity.class.getName(), next.getComponent().getClassName());
        // The shared-device screen receives the heard model, ID 0x6201.
        OgeCommonDeviceModel found = (OgeCommonDeviceModel) next.getSerializableExtra("OgeCommonDeviceModel");
        assertEquals(0x6201, found.getDeviceID());
        AddSharedDeviceActivity shared = Robolectric.buildActivity(AddSharedDeviceActivity.class, next).setup().get();
        assertTrue(((TextView) shared.findViewById(R.id.tv_device_name)).getText().toString().startsWith("Neighbour plug"));

        // Gone quiet: it is no longer offered.
        screen.localOffLine(0x6201);
        // localOffLine is called directly and the main looper idled before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.mDeviceModels.contains(neighbour));
    }

    @Test
    public void apConfirmationShowsTheGuideAndLeadsToTheHotspotStep() throws Exception {
        VirtualDeviceType type = plugType();
        // Config type 2 and onlyAp put the screen on the hotspot-only path.
        Intent intent = intent(ConfigApConfirmActivity.class, type, new ConfigModel(1));
        intent.putExtra("configType", 2);
        intent.putExtra("onlyAp", true);
        ConfigApConfirmActivity screen = Robolectric.buildActivity(ConfigApConfirmActivity.class, intent).setup().get();
        assertEquals("Hold the button for 10 s until the light blinks slowly.", screen.mTvApConfirmGuide.getText().toString());

        click(screen.mBtnStartConfig);
        Intent next = nextStarted(screen);
        assertEquals(ConfigAnotherWayActivity.class.getName(), next.getComponent().getClassName());
        // The onlyAp choice is passed on under ConfigAnotherWayActivity.ONLY_AP.
        assertTrue(next.getBooleanExtra(ConfigAnotherWayActivity.ONLY_AP, false));
        assertNotNull(next.getSerializableExtra("VirtualDeviceType"));

        // Once the flow has moved to the hotspot way this screen closes.
        EventBus.getDefault().post(Integer.valueOf(2), "EVENT_CHANGE_CONFIG_TYPE");
        // Finishing is asserted straight after the tagged post, with no looper idle in between.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void otherWayWaitsForThePhoneOnTheDeviceHotspot() throws Exception {
        // Starts with Wi-Fi off, so the current SSID label shows only its prefix.
        setWifi(null, false);
        Intent intent = intent(ConfigAnotherWayActivity.class, plugType(), new ConfigModel(1));
        intent.putExtra(ConfigAnotherWayActivity.ONLY_AP, true);
        ActivityController<ConfigAnotherWayActivity> controller =
                Robolectric.buildActivity(ConfigAnotherWayActivity.class, intent).setup();
        ConfigAnotherWayActivity screen = controller.get();
        // The AP name is the type's AP prefix followed by _xxxx.
        assertEquals("SA-0101_xxxx", screen.mTvApName.getText().toString());
        assertEquals("Current Wi-Fi: ", screen.mTvCurrentSsid.getText().toString());
        assertEquals("Then come back to this app.", screen.mTvDesp2.getText().toString());

        // Wi-Fi off: to the settings, and back without the hotspot a warning shows.
        click(screen.mBtnGotoConnectWifi);
        // The button starts the system Wi-Fi settings.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextStarted(screen).getAction());
        // Pause and resume stand for coming back from the settings; with Wi-Fi still off the
        // warning shows and nothing starts.
        controller.pause().resume();
        assertEquals(View.VISIBLE, screen.mTvJinggao.getVisibility());
        assertNull(nextStarted(screen));

        // Wi-Fi on, joined to the device's hotspot: on to the SSID entry in the hotspot way.
        setWifi("SA-0101_ab12", true);
        // The broadcast plus a looper idle lets the screen see the hotspot Wi-Fi set just before.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Current Wi-Fi: SA-0101_ab12", screen.mTvCurrentSsid.getText().toString());
        Intent next = nextStarted(screen);
        assertEquals(WifiSSIDEnterActivity.class.getName(), next.getComponent().getClassName());
        // The hotspot way goes on to SSID entry with config type 2, and this screen finishes.
        assertEquals(2, next.getIntExtra("configType", 0));
        assertTrue(screen.isFinishing());
        // a later change of the network opens it no second time
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        // A second broadcast starts nothing more, since the screen has already moved on.
        assertNull(nextStarted(screen));
    }

    @Test
    public void setupGivesTheWaitingDeviceTheRouterAndAddsIt() throws Exception {
        fixture.login();
        // Device with an empty password, told to wait for router details before it starts.
        device = new DeviceStandIn(0x6301, DeviceStandIn.PLUG, 1, "127.0.0.4", "New plug", "");
        device.waitForRouter();
        device.start(ConfigFlowFixture.LOOPBACK);
        Intent intent = intent(ConfigActivity.class, plugType(), router(1, "HomeNet", "pw-home"));
        final ConfigActivity screen = Robolectric.buildActivity(ConfigActivity.class, intent).setup().get();
        final Intent[] next = new Intent[1];
        // nextStarted forgets the intent once read, so the lambda keeps the first non-null one for
        // the checks below.
        await(() -> (next[0] = nextStarted(screen)) != null);

        assertEquals(ConfigSuccessActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("HomeNet", device.getRouterSsid());
        assertEquals("pw-home", device.getRouterPassword());
        OgeCommonDeviceModel added = (OgeCommonDeviceModel) next[0].getSerializableExtra("OgeCommonDeviceModel");
        assertEquals("New plug", added.getDeviceName());
        assertNotNull(SeeTimeSmartSDK.getInstance().findDeviceModel(0x6301));
        assertNotNull(OgeCommonDeviceModel.findByDid(0x6301));
        assertTrue(fixture.alice.devices.containsKey(0x6301));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void successScreenRenamesTheDeviceAndPutsItInARoom() throws Exception {
        CloudStandInServer.Group kitchen = new CloudStandInServer.Group();
        kitchen.groupId = 7;
        kitchen.name = "Kitchen";
        fixture.alice.groups.put(7, kitchen);
        fixture.cloud.bind(fixture.alice, fixture.cloud.addDevice(0x6401, 1, 1, "New plug"), 1, "pw");
        fixture.login();
        // The device as the setup screen leaves it: stored and in the SDK's list.
        OgeSwitchModel model = new OgeSwitchModel();
        model.setDeviceID(0x6401);
        model.setDeviceMainType(1);
        model.setDeviceSubType(1);
        model.setDeviceName("New plug");
        model.save();
        SeeTimeSmartSDK.getInstance().getDeviceModels().add(model);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfigSuccessActivity.class);
        intent.putExtra("OgeCommonDeviceModel", model);
        final ConfigSuccessActivity screen = Robolectric.buildActivity(ConfigSuccessActivity.class, intent).setup().get();
        assertEquals("New plug", screen.mEtNewName.getText().toString());
        await(() -> fixture.cloud.getReceivedCodes().contains(0x1331));

        click(screen.mRlSelectRoom);
        // The rooms open in a popup window; its first row is the Kitchen group from the cloud.
        PopupWindow rooms = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        LinearLayout rows = (LinearLayout) rooms.getContentView().findViewById(R.id.uikit_popup_items);
        assertEquals("Kitchen", ((TextView) rows.getChildAt(0)).getText().toString());
        click(rows.getChildAt(0));
        assertEquals("Kitchen", screen.mTvRoomName.getText().toString());

        screen.mEtNewName.setText("Kitchen plug");
        click(screen.mBtnSave);
        await(() -> screen.isFinishing());
        // Save reaches the cloud's device name and alice's group, and the SDK's model takes the
        // new name.
        assertEquals("Kitchen plug", fixture.cloud.findDevice(0x6401).name);
        assertEquals(7, fixture.alice.devices.get(0x6401).groupId);
        assertEquals("Kitchen plug", SeeTimeSmartSDK.getInstance().findDeviceModel(0x6401).getDeviceName());
    }

    @Test
    public void failedSetupOffersRetryAndTheOtherWay() throws Exception {
        // Nobody waiting for a router: the setup gives up after its time.
        Intent intent = intent(ConfigActivity.class, plugType(), router(8, "HomeNet", "pw-home"));
        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class, intent).setup().get();
        // Idling the main looper for CONFIG_TIMEOUT plus one second moves its clock past the
        // timeout, so the failure path runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ConfigActivity.CONFIG_TIMEOUT + 1000));
        Intent failed = nextStarted(config);
        assertEquals(ConfigFailedActivity.class.getName(), failed.getComponent().getClassName());
        assertEquals("HomeNet", ((ConfigModel) failed.getSerializableExtra("ConfigModel")).getSsid());

        ConfigFailedActivity retry = Robolectric.buildActivity(ConfigFailedActivity.class, failed).setup().get();
        // Retry just closes the failed screen; no other screen starts.
        click(retry.mBtnRetry);
        assertTrue(retry.isFinishing());
        assertNull(nextStarted(retry));

        // The other way: the SSID screen left behind switches to the hotspot way and keeps the
        // router entered.
        Intent enterIntent = intent(WifiSSIDEnterActivity.class, plugType(), null);
        enterIntent.putExtra("configType", 1);
        WifiSSIDEnterActivity enter = Robolectric.buildActivity(WifiSSIDEnterActivity.class, enterIntent).setup().get();
        // A second failed screen from the same intent, which still carries the HomeNet model.
        ConfigFailedActivity other = Robolectric.buildActivity(ConfigFailedActivity.class, failed).setup().get();
        click(other.mTvUseOtherWay);
        Intent confirm = nextStarted(other);
        assertEquals(ConfigApConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertTrue(other.isFinishing());
        ConfigApConfirmActivity apConfirm = Robolectric.buildActivity(ConfigApConfirmActivity.class, confirm).setup().get();
        click(apConfirm.mBtnStartConfig);
        // Wi-Fi is joined to the device hotspot before the other-way screen is built, so it moves
        // on as soon as the looper runs.
        setWifi("SA-0101_ab12", true);
        ConfigAnotherWayActivity anotherWay =
                Robolectric.buildActivity(ConfigAnotherWayActivity.class, nextStarted(apConfirm)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The other-way and AP confirmation screens both close once the hotspot is joined.
        assertTrue(anotherWay.isFinishing());
        assertTrue(apConfirm.isFinishing());
        // SSID entry kept HomeNet from the failed model, and its next step starts setup with
        // config type 2.
        assertEquals("HomeNet", ((EditText) enter.findViewById(R.id.et_ssid)).getText().toString());
        click(enter.findViewById(R.id.btn_next));
        Intent start = nextStarted(enter);
        assertEquals(ConfigActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(2, start.getIntExtra("configType", 0));
    }

    @Test
    public void recoveryGuideShowsTheStepsForTheChosenLanguage() throws Exception {
        // The same intent is reused for both languages.
        Intent intent = intent(RecoveryDeviceActivity.class, plugType(), router(1, "HomeNet", "pw-home"));
        // A CN language area makes the guide use the type's CN texts.
        MyApplication.getInstance().setLanguageArea(
                new Gson().fromJson("{\"LanguageCode\":\"CN\",\"LanguageAreaCode\":\"zh-CN\"}", LanguageArea.class));
        RecoveryDeviceActivity cn = Robolectric.buildActivity(RecoveryDeviceActivity.class, intent).setup().get();
        assertEquals("长按按键5秒，直到指示灯快闪。", cn.mTvRecoveryGuide.getText().toString());
        assertEquals("指示灯已快闪", cn.mBtnStartConfig.getText().toString());

        MyApplication.getInstance().setLanguageArea(
                new Gson().fromJson("{\"LanguageCode\":\"en\",\"LanguageAreaCode\":\"en-US\"}", LanguageArea.class));
        // With en-US the English STA texts are shown instead.
        RecoveryDeviceActivity en = Robolectric.buildActivity(RecoveryDeviceActivity.class, intent).setup().get();
        assertEquals("Hold the button for 5 s until the light blinks fast.", en.mTvRecoveryGuide.getText().toString());
        assertEquals("Light not blinking?", en.mTvDetailHelp.getText().toString());

        click(en.mBtnStartConfig);
        // Starting setup passes the model on to ConfigActivity and closes the guide.
        Intent next = nextStarted(en);
        assertEquals(ConfigActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("HomeNet", ((ConfigModel) next.getSerializableExtra("ConfigModel")).getSsid());
        assertTrue(en.isFinishing());
    }
    @Test
    public void wifiRulesOfTheSetupScreens() throws Exception {
        // Android reports the SSID in quotes; the screens show it without. With Wi-Fi off there is
        // none and the station way is refused.
        setWifi("Home Net", false);
        Intent intent = intent(WifiSSIDEnterActivity.class, plugType(), null);
        WifiSSIDEnterActivity enter = Robolectric.buildActivity(WifiSSIDEnterActivity.class, intent).setup().get();
        assertTrue(enter.wifiIsOpen());
        assertEquals("Home Net", enter.currentSSID());
        // With Wi-Fi off the SSID is empty, and the next button starts no screen.
        setWifi(null, false);
        assertFalse(enter.wifiIsOpen());
        assertEquals("", enter.currentSSID());
        click(enter.findViewById(R.id.btn_next));
        assertNull(nextStarted(enter));

        // A type set up only through its hotspot skips the SSID entry.
        VirtualDeviceType onlyAp = plugType();
        // DevConfigWay "2" makes isOnlyAp true; plugType sets no config way, which gives false.
        onlyAp.setDevConfigWay("2");
        assertTrue(enter.isOnlyAp(onlyAp));
        assertFalse(enter.isOnlyAp(plugType()));
    }
}
