/*
 * Drives the plug screens under Robolectric against a DeviceStandIn plug listening on loopback,
 * and the settings screen's delete against a CloudStandInServer. setUp saves a switch model and
 * its user relation, registers the model in the SDK singleton's device list and binds the link
 * service to it, then waits until the plug has heard from the app. Tests preset plug parameters
 * with writeParams, build each screen from the intent withPlug returns, tap through navRight or
 * view clicks, and poll with await until the plug, the shared model or the views reach the
 * expected state. tearDown undoes the shared singleton state so each test starts without the
 * previous one's links or models.
 */
package com.dalvevio.superapp.ControlModule.switchSingle;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevio.MyApplication;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.api.ServerType;
import com.dalvevio.asyncsocket.UDPSocketConnect;
import com.dalvevio.common.AESPaddingUtils;
import com.dalvevio.common.ByteUtils;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.bll.DeviceDataHandler;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeDeviceOfUser;
import com.dalvevio.data.model.OgeSwitchModel;
import com.dalvevio.data.model.OgeSwitchTiming;
import com.dalvevio.standin.CloudPacket;
import com.dalvevio.standin.CloudStandInServer;
import com.dalvevio.standin.DeviceStandIn;
import com.dalvevio.superapp.R;
import com.dalvevio.service.DeviceTcpConnectService;
import com.dalvevio.testsupport.StandInSession;
import com.dalvevio.udp.TCPCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import static com.dalvevio.testsupport.StandInSession.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plug screens against a stand-in plug on 127.0.0.1 (on the LAN, as after the device list),
 * and plug settings' delete against the cloud stand-in.
 */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PlugScreensTest {
    private static final String LOOPBACK = "127.0.0.1";
    /** The plug's own address; its TCP port is 10000 there. */
    private static final String PLUG_IP = "127.0.11.11";
    private static final int DID = 0x5201;
    private static final String PASSWORD = "pw-5201";

    /**
     * Recreated by setUp for each test; tearDown stops the plug and destroys the service.
     */
    private DeviceStandIn plug;
    private OgeSwitchModel model;
    private ServiceController<DeviceTcpConnectService> service;

    @Before
    public void setUp() throws Exception {
        System.setProperty(UDPSocketConnect.LAN_ADDRESS_PROPERTY, LOOPBACK);
        plug = new DeviceStandIn(DID, DeviceStandIn.PLUG, 1, PLUG_IP, "Desk plug", PASSWORD);
        plug.start(LOOPBACK);
        model = new OgeSwitchModel();
        model.setDeviceID(DID);
        model.setDeviceName("Desk plug");
        model.setDeviceMainType(1);
        model.setDeviceSubType(1);
        model.setDeviceIp(PLUG_IP);
        model.setResetVersion(plug.getResetVersion());
        model.setOnLineState(OgeCommonDeviceModel.LOCAL_LINE);
        model.save();
        // The SDK's device list is shared state across tests; tearDown clears it.
        SeeTimeSmartSDK.getInstance().getDeviceModels().add(model);
        OgeDeviceOfUser relation = new OgeDeviceOfUser();
        relation.setUid(SeeTimeSmartSDK.getInstance().getUid());
        relation.setDeviceId(DID);
        relation.setUserType(1);
        // The relation holds the password encoded, not as plain text.
        relation.setPasswrod(AESPaddingUtils.encode(PASSWORD));
        relation.save();
        // The service is bound with this model, so its link is made to this plug.
        service = StandInSession.bindLinkService(model);
        // Its first state query opens the link to the plug (two first requests at once race in
        // the login).
        await(() -> plug.getReceived().contains("0x0301"));
    }

    @After
    public void tearDown() {
        // service stays null if setUp failed before binding, so it is destroyed only when set.
        if (service != null) {
            service.destroy();
        }
        plug.stop();
        // TCPCenter is a singleton; without this its connections would outlive the stopped plug
        // into the next test.
        TCPCenter.getInstance().removeAllConnections();
        SeeTimeSmartSDK.getInstance().getDeviceModels().clear();
    }

    @Test
    public void addAndEditPlugTimingFromTheTimingList() throws Exception {
        // The timing list opens first; its adapter is checked after each save to see the plug's
        // answer reach the screen.
        PlugTimingListActivity list = Robolectric.buildActivity(PlugTimingListActivity.class, withPlug()).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.lv_timing);
        // The list's right nav button starts the add screen, read back below as the next started
        // activity.
        navRight(list);

        // A new timing: 07:30, Monday and Wednesday, off.
        PlugAddTimingActivity add = Robolectric.buildActivity(PlugAddTimingActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Raw-relative indexes 7 and 30 pick 07:30, as the row text check below confirms.
        add.mPickerHour.setPickedIndexRelativeToRaw(7);
        add.mPickerMinute.setPickedIndexRelativeToRaw(30);
        // mIv2 and mIv4 set day bits 0x02 and 0x08; the edit step taps mIv2 again, clearing 0x02
        // and leaving 0x08.
        add.mIv2.performClick();
        add.mIv4.performClick();
        add.mTvClose.performClick();
        navRight(add);
        // Waits for both the screen closing and the list holding one row, since the save goes to
        // the plug and back.
        await(() -> add.isFinishing() && lv.getAdapter().getCount() == 1);
        assertEquals(1, plug.getTimingCount());
        OgeSwitchTiming stored = queryPlugTimings().get(0);
        // Only the low byte of the period is compared: 0x02 | 0x08 = 0x0A.
        assertEquals(0x02 | 0x08, stored.getPeriod() & 0xFF);
        assertEquals(0, stored.getSwitchState());
        assertEquals(0, stored.getSwitchSerial());
        assertTimeOfDay(stored, 7, 30);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("07:30", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());

        // Edit it: on at 21:05, Monday cleared.
        shadowOf(lv).performItemClick(0);
        // The item click starts the add screen with the timing as the "OgeCommonTiming" extra;
        // equal serials show it is the stored timing.
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(stored.getSerial(), ((OgeSwitchTiming) edit.getSerializableExtra("OgeCommonTiming")).getSerial());
        PlugAddTimingActivity change = Robolectric.buildActivity(PlugAddTimingActivity.class, edit).setup().get();
        // With a timing passed in, the screen shows its delete button.
        assertEquals(View.VISIBLE, change.mBtnDelete.getVisibility());
        change.mPickerHour.setPickedIndexRelativeToRaw(21);
        change.mPickerMinute.setPickedIndexRelativeToRaw(5);
        change.mIv2.performClick();
        change.mTvOpen.performClick();
        navRight(change);
        await(change::isFinishing);
        // Still one timing on the plug: the edit replaced the entry instead of adding one.
        assertEquals(1, plug.getTimingCount());
        stored = queryPlugTimings().get(0);
        assertEquals(0x08, stored.getPeriod() & 0xFF);
        assertEquals(1, stored.getSwitchState());
        assertTimeOfDay(stored, 21, 5);

        // And delete it.
        PlugAddTimingActivity delete = Robolectric.buildActivity(PlugAddTimingActivity.class,
                withPlug().putExtra("OgeCommonTiming", stored)).setup().get();
        // This screen is built straight from withPlug plus the stored timing, without going
        // through the list; delete needs no nav tap.
        delete.mBtnDelete.performClick();
        await(delete::isFinishing);
        assertEquals(0, plug.getTimingCount());
    }

    @Test
    public void overloadProtectionIsReadAndOnlyAValueInRangeIsWritten() throws Exception {
        // Presets two parameters before the screen opens: 3000 * 1000 and 2000 * 1000 as 8-byte
        // values, which the screen shows as 3000 in the hint and 2000 in the field.
        writeParams(Arrays.asList(0xC02, 0xC05),
                Arrays.asList(ByteUtils.longToBytes(3000 * 1000L, 8), ByteUtils.longToBytes(2000 * 1000L, 8)));
        PlugProtectedActivity screen = Robolectric.buildActivity(PlugProtectedActivity.class, withPlug()).setup().get();
        EditText input = (EditText) screen.findViewById(R.id.et_protected_set);
        await(() -> "2000".equals(input.getText().toString()));
        assertTrue(input.getHint().toString().contains("3000"));

        // Number of packets the plug has received so far; none of the three refused inputs below
        // may add to it.
        int sent = plug.getReceived().size();
        input.setText("");
        navRight(screen);
        assertEquals(screen.getString(R.string.setting_values), ShadowToast.getTextOfLatestToast());
        // 3500W is above the 3000 read from the plug, so it is refused with that bound in the
        // toast.
        input.setText("3500W");
        navRight(screen);
        assertEquals(screen.getString(R.string.not_more_than) + 3000, ShadowToast.getTextOfLatestToast());
        input.setText("0");
        navRight(screen);
        assertEquals(screen.getString(R.string.no_less_than) + 0, ShadowToast.getTextOfLatestToast());
        // Gives any packet a refused save might have sent time to arrive before the count is
        // compared.
        Thread.sleep(200);
        assertEquals(sent, plug.getReceived().size());
        assertFalse(screen.isFinishing());

        input.setText("2500");
        navRight(screen);
        await(screen::isFinishing);
        // The accepted 2500 reaches the plug scaled by 1000 in the same 8-byte form the preset
        // used.
        assertArrayEquals(ByteUtils.longToBytes(2500 * 1000L, 8), plug.getParam(0xC05));
    }

    @Test
    public void repeaterScreenShowsPowerStatesAndClientsAndSwitchesThePlug() throws Exception {
        // Presets five parameters: two bytes, a single 3, a single 1 and two UTF-8 names; the
        // repeater tab's poll later reads them into the model.
        writeParams(Arrays.asList(0xC0D, 0xC0E, 0xC0F, 0x601, 0x801),
                Arrays.asList(new byte[]{(byte) 0xC4, (byte) 0xFF}, new byte[]{3}, new byte[]{1},
                        "HomeRouter".getBytes("UTF-8"), "RepeaterAP".getBytes("UTF-8")));
        ActivityController<PlugRepeaterControlActivity> controller =
                Robolectric.buildActivity(PlugRepeaterControlActivity.class, withPlug()).setup();
        PlugRepeaterControlActivity screen = controller.get();
        // The plug starts off, so the power row is hidden.
        assertEquals(View.GONE, screen.mLlPower.getVisibility());

        // The switch: the plug turns on and draws 12 W.
        screen.mIvSwitch.performClick();
        // 12000 in the model is shown as four integer digits 0012 and two fraction digits 00.
        await(() -> plug.isOn() && model.getCurrentPower() == 12000);
        assertTrue(model.isSwitchState());
        assertEquals(View.VISIBLE, screen.mLlPower.getVisibility());
        assertEquals("0012", "" + screen.mTvQianwei.getText() + screen.mTvBaiwei.getText()
                + screen.mTvShiwei.getText() + screen.mTvGewei.getText());
        assertEquals("00", "" + screen.mTvFenwei.getText() + screen.mTvBaifenwei.getText());

        // The repeater tab polls the plug's repeater parameters.
        screen.mTvTitle2.performClick();
        // Polls until the 3 written earlier reaches the model's client count.
        await(() -> model.getClientNum() == 3);
        // Back on the first tab before the model's names and the rows are read.
        screen.mTvTitle1.performClick();
        assertEquals("HomeRouter", model.getRouterSsid());
        assertEquals("RepeaterAP", model.getDeviceApSsid());
        assertTrue(model.isConnectRouter());
        assertEquals(View.VISIBLE, screen.mLlSwitch.getVisibility());
        // Without a layout the RecyclerView has no child rows; child 2 is the row showing the
        // client count.
        RecyclerViewHelper.layout(screen.mRvRepeater);
        TextView clients = (TextView) screen.mRvRepeater.getChildAt(2).findViewById(R.id.content);
        assertEquals(screen.getString(R.string.on_line_num, 3), clients.getText().toString());

        // Its rows open the repeater screens with the plug; the clients screen asks the plug.
        screen.mRvRepeater.getChildAt(2).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(RepeatClientsActivity.class.getName(), next.getComponent().getClassName());
        RepeatClientsActivity clientsScreen = Robolectric.buildActivity(RepeatClientsActivity.class, next).setup().get();
        // The clients screen fills its count by asking the plug, so its text is awaited rather
        // than read at once.
        await(() -> clientsScreen.mTvClientNum.getText().toString().startsWith("3"));

        // Off again from the plug screen.
        screen.mIvSwitch.performClick();
        await(() -> !plug.isOn() && !model.isSwitchState());
        assertEquals(View.GONE, screen.mLlPower.getVisibility());

        // Left on the repeater tab, its polling ends with the screen.
        Set<Thread> before = timerThreads();
        // Snapshots around the tab click: the set difference keeps only the Timer- threads this
        // click started.
        screen.mTvTitle2.performClick();
        Set<Thread> polling = timerThreads();
        polling.removeAll(before);
        assertFalse(polling.isEmpty());
        // Taking the activity through pause, stop and destroy must end those threads; await fails
        // if any stays alive.
        controller.pause().stop().destroy();
        await(() -> polling.stream().noneMatch(Thread::isAlive));
    }

    /**
     * java.util.Timer names its threads Timer-N by default, so this also picks up timers started
     * elsewhere, hence the snapshot difference in the caller.
     */
    private static Set<Thread> timerThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }

    @Test
    public void repeaterScreenIgnoresAnotherPlugsReport() throws Exception {
        PlugRepeaterControlActivity screen =
                Robolectric.buildActivity(PlugRepeaterControlActivity.class, withPlug()).setup().get();
        // A copy with DID + 1 stands for a second plug, registered in the SDK list so its report
        // has a model to update.
        OgeSwitchModel other = model.copy();
        other.setDeviceID(DID + 1);
        SeeTimeSmartSDK.getInstance().getDeviceModels().add(other);
        // the other plug reports it was switched on
        CloudPacket report = new CloudPacket();
        report.request = true;
        report.code = 0x0402;
        report.fromId = DID + 1;
        report.content = new byte[]{0x01, 0x01, 0, 0, 0, 0};
        // Feeds the packet bytes straight to the device data handler, as if they had arrived from
        // the network.
        DeviceDataHandler.doResolve(report.toBytes());
        // Waiting until the other model is switched on proves the report was handled before
        // checking that this screen's model and power row are unchanged.
        await(other::isSwitchState);
        assertFalse(model.isSwitchState());
        assertEquals(View.GONE, screen.mLlPower.getVisibility());
    }

    @Test
    public void multiSocketScreenSwitchesOneSocketAndTheTopSwitchAll() throws Exception {
        // With 3 in this attribute the screen lists three sockets, as the item count below checks.
        model.setProductAttribute(new byte[]{0, 0, 3, 0, 0, 0, 0, 0});
        PlugControlMultiActivity screen = Robolectric.buildActivity(PlugControlMultiActivity.class, withPlug()).setup().get();
        RecyclerViewHelper.layout(screen.mRvSwitch);
        assertEquals(3, screen.mRvSwitch.getAdapter().getItemCount());

        // Socket 2 alone: the plug's report says sockets 1 and 3 stay off.
        screen.mRvSwitch.getChildAt(1).performClick();
        // Child 1 is socket 2, so only the middle bit of 0b010 is set.
        await(() -> model.getSwitchStates() == 0b010);
        assertEquals(View.VISIBLE, screen.mLlPower.getVisibility());

        // The top switch: all off, since one is on.
        screen.mIvSwitch.performClick();
        // One socket is on, so the top switch turns all off and the plug reports itself off.
        await(() -> !plug.isOn() && model.getSwitchStates() == 0);
        // With all off, the next tap turns all three on: 0b111.
        screen.mIvSwitch.performClick();
        await(() -> model.getSwitchStates() == 0b111);
    }

    @Test
    public void plugSettingsDeleteTheDevice() throws Exception {
        // Alice is bound to device 2002 with user type 1 before the server starts.
        CloudStandInServer server = new CloudStandInServer();
        CloudStandInServer.User alice = server.addUser("alice", "secret", "Alice");
        server.bind(alice, server.addDevice(2002, 1, 1, "Hall plug"), 1, "12345678");
        // Started on port 0; the app is pointed at the port read back from getPort.
        server.start(0);
        try {
            StandInSession.pointAppAtCloud(server.getPort());
            SeeTimeSmartSDK sdk = SeeTimeSmartSDK.getInstance();
            sdk.withSupportDeviceTypes(new int[]{1, 2, 3, 8}).withServerType(ServerType.DEVELOP)
                    .withLoginActivityClassFullName("com.dalvevio.superapp.UserModule.LoginActivity")
                    .startWithAppId("test");
            sdk.init(MyApplication.getInstance());
            // Waits up to 10000 ms for the server link, then logs alice in and waits until device
            // 2002 appears in the SDK list.
            await(() -> SeeTimeSmartSDK.getServerService().isConnected(), 10000);
            SeeTimeSmartSDK.userLogin("alice", "secret", "en-US", new DefaultResponseCallback());
            await(() -> sdk.isLogin() && sdk.findDeviceModel(2002) != null, 10000);
            OgeCommonDeviceModel hall = sdk.findDeviceModel(2002);

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlugSettingActitity.class);
            intent.putExtra("OgeCommonDeviceModel", hall);
            PlugSettingActitity screen = Robolectric.buildActivity(PlugSettingActitity.class, intent).setup().get();
            screen.findViewById(R.id.rl_delete_device).performClick();
            await(screen::isFinishing);
            // The delete is checked in three places: the cloud user's devices, the SDK list and
            // the local store.
            assertFalse(server.findUser("alice").devices.containsKey(2002));
            assertNull(sdk.findDeviceModel(2002));
            assertNull(OgeCommonDeviceModel.findByDid(2002));
        } finally {
            SeeTimeSmartSDK.userLogout();
            SeeTimeSmartSDK.getServerService().disconnectServer();
            server.stop();
        }
    }

    /**
     * Each plug screen here is built with this intent, which carries the shared model as the
     * "OgeCommonDeviceModel" extra.
     */
    private Intent withPlug() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlugControlActivity.class);
        intent.putExtra("OgeCommonDeviceModel", model);
        return intent;
    }

    /**
     * Taps the nav bar's right button, then idles the main looper so work posted by the tap runs
     * before the caller asserts.
     */
    private static void navRight(android.app.Activity activity) {
        activity.findViewById(R.id.nav_bar).findViewById(R.id.uikit_nav_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Compares only hour and minute, in the default time zone, ignoring the date part.
     */
    private static void assertTimeOfDay(OgeSwitchTiming timing, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(timing.getExecuteTimeDate());
        assertEquals(hour, calendar.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, calendar.get(Calendar.MINUTE));
    }

    private List<OgeSwitchTiming> queryPlugTimings() throws Exception {
        // A thread-safe list, since the callback may run on a thread other than the awaiting one.
        final List<Object> result = new CopyOnWriteArrayList<>();
        SeeTimeSmartSDK.queryTimings(model, new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                result.add(response.getResult());
            }
        });
        await(() -> !result.isEmpty());
        // Returns a copy of the first result list.
        return new ArrayList<>((List<OgeSwitchTiming>) result.get(0));
    }

    private void writeParams(List<Integer> keys, List<byte[]> values) throws Exception {
        final List<Object> done = new CopyOnWriteArrayList<>();
        // after() only signals that the request ended; the check below then confirms the first
        // value reached the plug.
        SeeTimeSmartSDK.writeDeviceParams(model, keys, values, new DefaultResponseCallback() {
            @Override
            public void after(IRequest request) {
                done.add(request);
            }
        });
        await(() -> !done.isEmpty());
        // Only the first key and value are compared.
        assertArrayEquals(values.get(0), plug.getParam(keys.get(0)));
    }

    /**
     * Lays a RecyclerView out so its rows exist as children.
     */
    private static class RecyclerViewHelper {
        /**
         * Fixed 720 x 1280 exact specs give the RecyclerView a size, so layout creates its visible
         * rows as children.
         */
        static void layout(View view) {
            view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 720, 1280);
        }
    }
}
