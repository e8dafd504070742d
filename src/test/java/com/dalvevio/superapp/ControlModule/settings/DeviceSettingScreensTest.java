/*
 * Robolectric tests drive the device-setting screen and the feeder screens against a
 * CloudStandInServer and a DeviceStandIn feeder, both listening on loopback. setUp starts the
 * feeder, gives the cloud user alice the bound device and a group 7, logs the SDK in, then swaps
 * the test's model for the copy the SDK reloaded and binds the link service. Each test clicks
 * rows, dialogs or list items and awaits the effect on the feeder's parameters, the cloud's
 * records and the shared model. Screens opened through open are kept in opened so tearDown can
 * close them before it logs out, stops both servers and clears the SDK's connections and device
 * list.
 */
package com.dalvevio.superapp.ControlModule.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dalvevio.MyApplication;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.asyncsocket.UDPSocketConnect;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeDeviceOfUser;
import com.dalvevio.data.model.OgeFeedFishModel;
import com.dalvevio.service.DeviceTcpConnectService;
import com.dalvevio.standin.CloudStandInServer;
import com.dalvevio.standin.DeviceStandIn;
import com.dalvevio.superapp.ControlModule.feeder.FishAboutDeviceActivity;
import com.dalvevio.superapp.ControlModule.feeder.FishChangeNameActivity;
import com.dalvevio.superapp.ControlModule.feeder.FishControlActivity;
import com.dalvevio.superapp.ControlModule.feeder.FishDrySettingActivity;
import com.dalvevio.superapp.ControlModule.feeder.FishFeedTimesSettingActivity;
import com.dalvevio.superapp.ControlModule.feeder.FishGearSettingActivity;
import com.dalvevio.superapp.ControlModule.feeder.FishGrowRecordActivity;
import com.dalvevio.superapp.ControlModule.feeder.FishTimingListActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.testsupport.StandInSession;
import com.dalvevio.udp.TCPCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.simple.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.dalvevio.testsupport.StandInSession.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Device settings and the feeder's screens with alice logged in to the cloud stand-in, owning a
 * stand-in feeder on 127.0.0.52 that is on the LAN.
 */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DeviceSettingScreensTest {
    private static final String LOOPBACK = "127.0.0.1";
    private static final String FEEDER_IP = "127.0.0.52";
    /**
     * One id is shared by the feeder, the cloud device, the model and every lookup in the tests,
     * so they all refer to the same device.
     */
    private static final int DID = 0x5202;
    /**
     * The feeder and the cloud binding are given the same password.
     */
    private static final String PASSWORD = "pw-5202";

    private CloudStandInServer cloud;
    private CloudStandInServer.User alice;
    private DeviceStandIn feeder;
    private OgeFeedFishModel model;
    /**
     * Kept so tearDown can destroy it; it stays null if setUp fails before the bind, which is why
     * tearDown checks for null.
     */
    private ServiceController<DeviceTcpConnectService> service;
    /** The screens a test opened; closed after it, so none stays on the SDK's listeners. */
    private final List<ActivityController<?>> opened = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Set first, so the property is in place before the feeder starts and the SDK is
        // initialised.
        System.setProperty(UDPSocketConnect.LAN_ADDRESS_PROPERTY, LOOPBACK);
        feeder = new DeviceStandIn(DID, DeviceStandIn.FEEDER, 1, FEEDER_IP, "Pond feeder", PASSWORD);
        feeder.start(LOOPBACK);
        cloud = new CloudStandInServer();
        alice = cloud.addUser("alice", "secret", "Alice");
        CloudStandInServer.Device device = cloud.addDevice(DID, 2, 1, "Pond feeder");
        // The cloud copy of the device takes the feeder's reset version, so the cloud and the
        // feeder report the same value; the model takes it too further down.
        device.resetVersion = feeder.getResetVersion();
        cloud.bind(alice, device, 1, PASSWORD);
        // Group 7 is the room the room-list test picks: that test expects two rows and clicks
        // position 1, then checks that groupId 7 is stored.
        CloudStandInServer.Group kitchen = new CloudStandInServer.Group();
        kitchen.groupId = 7;
        kitchen.name = "Kitchen";
        alice.groups.put(7, kitchen);
        // The port the server actually uses is read back with getPort and handed to the app on the
        // next line.
        cloud.start(0);
        StandInSession.pointAppAtCloud(cloud.getPort());
        // The feeder as the phone knows it from an earlier device list, on the LAN.
        model = new OgeFeedFishModel();
        model.setDeviceID(DID);
        model.setDeviceName("Pond feeder");
        model.setDeviceMainType(2);
        model.setDeviceSubType(1);
        model.setDeviceIp(FEEDER_IP);
        model.setResetVersion(feeder.getResetVersion());
        model.setOnLineState(OgeCommonDeviceModel.LOCAL_LINE);
        // Saved before login, so the device is already in the database when the login reloads the
        // list from it.
        model.save();
        final SeeTimeSmartSDK sdk = SeeTimeSmartSDK.getInstance();
        sdk.getDeviceModels().add(model);
        sdk.withDeviceListQueryInterval(60000).withSupportDeviceTypes(new int[]{1, 2, 3, 8});
        sdk.init(MyApplication.getInstance());
        SeeTimeSmartSDK.userLogin("alice", "secret", "en-US", new DefaultResponseCallback());
        // Waits up to 10000 ms for the login and for the database row that links alice to the
        // device, which the admin checks in later tests depend on.
        await(() -> sdk.isLogin() && OgeDeviceOfUser.findByDeviceAndUid(DID, sdk.getUid()) != null, 10000);
        // The login reloads the SDK's list from the database: that copy is the one the screens use.
        model = (OgeFeedFishModel) sdk.findDeviceModel(DID);
        // Set again on the reloaded copy so the screens treat the feeder as reachable on the LAN
        // at its address.
        model.setDeviceIp(FEEDER_IP);
        model.setOnLineState(OgeCommonDeviceModel.LOCAL_LINE);
        service = StandInSession.bindLinkService(model);
    }

    @After
    public void tearDown() {
        // Iterating a CopyOnWriteArrayList stays valid even if the list changes during the loop.
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        if (service != null) {
            service.destroy();
        }
        // Teardown runs in this order: log out, drop the server link, stop both servers, drop the
        // TCP connections, then empty the SDK list so the next setUp adds a fresh model.
        SeeTimeSmartSDK.userLogout();
        SeeTimeSmartSDK.getServerService().disconnectServer();
        cloud.stop();
        feeder.stop();
        TCPCenter.getInstance().removeAllConnections();
        SeeTimeSmartSDK.getInstance().getDeviceModels().clear();
    }

    @Test
    public void settingsListTheFeederItemsAndRenameTheDevice() throws Exception {
        DeviceSettingActivity screen = openSettings();
        // These are the expected titles in screen order; titles leaves out rows of type 4.
        assertEquals(Arrays.asList(R.string.dry_setting_title, R.string.setting_gear, R.string.max_feed_times,
                R.string.setting_feed, R.string.setting_record, R.string.DeviceName, R.string.device_group,
                R.string.Restore_Factory, R.string.Device_information, R.string.work_type_switch_setting,
                R.string.user_list, R.string.timezone_setting, R.string.share_mode), titles(screen));

        // Clicking the name row opens an edit dialog; confirming it sends the new name.
        row(screen, DeviceSettingActivity.CHANGE_NAME, R.id.rl_item_container).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.uikit_dialog_edit)).setText("Koi feeder");
        dialog.findViewById(R.id.uikit_dialog_positive).performClick();
        // The item's right text changes only once the rename is done, so the checks that follow
        // can read the name from the model, the cloud record, the feeder and the row at once.
        await(() -> "Koi feeder".equals(screen.getItemByTag(DeviceSettingActivity.CHANGE_NAME).rightContent));
        assertEquals("Koi feeder", model.getDeviceName());
        assertEquals("Koi feeder", cloud.findDevice(DID).name);
        assertEquals("Koi feeder", feeder.getName());
        // row lays the list out again, so the bound view shows the new name.
        assertEquals("Koi feeder", text(row(screen, DeviceSettingActivity.CHANGE_NAME, R.id.tv_device_name)));
    }

    @Test
    public void roomIsChosenInTheRoomListAndShownInSettings() throws Exception {
        ActivityController<DeviceSettingActivity> controller =
                open(DeviceSettingActivity.class, withFeeder());
        DeviceSettingActivity screen = controller.get();
        // The device is in no group yet, so the screen first shows the default room.
        await(() -> screen.getString(R.string.default_room).equals(
                screen.getItemByTag(DeviceSettingActivity.CHANGE_ROOM).rightContent));

        row(screen, DeviceSettingActivity.CHANGE_ROOM, R.id.rl_item_container).performClick();
        // Robolectric records the started activity but does not open it, so the room list is
        // opened by hand from the recorded intent.
        Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
        DeviceRoomListActivity rooms = open(DeviceRoomListActivity.class, next).get();
        ListView list = (ListView) rooms.findViewById(R.id.lv_room);
        await(() -> list.getAdapter().getCount() == 2);
        // Position 1 is the Kitchen group with id 7; the click saves the choice on the server and
        // finishes the room list.
        shadowOf(list).performItemClick(1);
        await(rooms::isFinishing);
        assertEquals(7, alice.devices.get(DID).groupId);

        Intent result = shadowOf(rooms).getResultIntent();
        // The room list's result is handed back to the settings screen by hand, as Robolectric
        // does not return it on its own.
        shadowOf(screen).receiveResult(next, Activity.RESULT_OK, result);
        assertEquals("Kitchen", screen.getItemByTag(DeviceSettingActivity.CHANGE_ROOM).rightContent);
        assertEquals(7, model.getGroupID());
        // Back on the screen the room name comes from the server's groups.
        screen.getItemByTag(DeviceSettingActivity.CHANGE_ROOM).rightContent = "";
        controller.pause().resume();
        await(() -> "Kitchen".equals(screen.getItemByTag(DeviceSettingActivity.CHANGE_ROOM).rightContent));
    }

    @Test
    public void shareModeIsReadFromTheDeviceAndSwitchedOnAfterConfirmingAndOffAtOnce() throws Exception {
        // Rank 1 is written to the feeder before the screen opens, so the screen must read it from
        // the feeder.
        writeParam(0x901, new byte[]{1});
        DeviceSettingActivity screen = openSettings();
        DeviceSettingActivity.SettingItem share = screen.getItemByTag(DeviceSettingActivity.SHARE_MODE);
        await(() -> model.getSafetyRank() == 1);
        // Rank 1 leaves the share toggle unchecked; the next step shows rank 0 means checked.
        assertFalse(share.isChecked);

        // Turning share mode on asks for confirmation first; tv_ok confirms it, after which 0 is
        // written to the feeder and stored as the model's rank.
        row(screen, DeviceSettingActivity.SHARE_MODE, R.id.rl_toggle).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        await(() -> share.isChecked);
        assertArrayEquals(new byte[]{0}, feeder.getParam(0x901));
        assertEquals(0, model.getSafetyRank());

        // Turning it off needs no dialog and writes 1 at once.
        row(screen, DeviceSettingActivity.SHARE_MODE, R.id.rl_toggle).performClick();
        await(() -> !share.isChecked);
        assertArrayEquals(new byte[]{1}, feeder.getParam(0x901));
    }

    @Test
    public void restoreFactoryResetsTheFeederAndDeleteRemovesItThenTheScreenCloses() throws Exception {
        int version = feeder.getResetVersion();
        DeviceSettingActivity screen = openSettings();
        // The Restore row is found by its title, since it is looked up with the empty tag.
        row(screen, "", R.string.Restore_Factory).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.uikit_dialog_positive).performClick();
        // Reset and delete take a round trip to the feeder and the cloud, so the wait is 10000 ms.
        await(screen::isFinishing, 10000);
        // A reset raises the feeder's reset version by exactly one.
        assertEquals(version + 1, feeder.getResetVersion());
        assertNull(SeeTimeSmartSDK.getInstance().findDeviceModel(DID));
        await(() -> !alice.devices.containsKey(DID));
        assertNull(OgeCommonDeviceModel.findByDid(DID));
    }

    @Test
    public void deleteRemovesTheDeviceOnTheServerAndHereThenTheScreenCloses() throws Exception {
        DeviceSettingActivity screen = openSettings();
        // The last item in mItems is the delete row; clicking it deletes with no dialog and closes
        // the screen.
        rowAt(screen, screen.mItems.size() - 1).findViewById(R.id.rl_item_container).performClick();
        await(screen::isFinishing, 10000);
        assertFalse(alice.devices.containsKey(DID));
        assertNull(SeeTimeSmartSDK.getInstance().findDeviceModel(DID));
        assertNull(OgeDeviceOfUser.findByDeviceAndUid(DID, SeeTimeSmartSDK.getInstance().getUid()));
    }

    @Test
    public void onlyAnAdministratorMayChangeShareModeOrRestoreAndWorkModeOnlyOnTheLan() throws Exception {
        OgeDeviceOfUser relation = OgeDeviceOfUser.findByDeviceAndUid(DID, SeeTimeSmartSDK.getInstance().getUid());
        // The relation's user type is set to 2 and saved before the screen opens; the steps below
        // show that this type gets the admin_can_set refusal.
        relation.setUserType(2);
        relation.update(relation.getId());
        DeviceSettingActivity screen = openSettings();
        // The number of messages the feeder has received so far; it must not grow, which shows
        // that refused actions send nothing.
        int sent = feeder.getReceived().size();
        row(screen, DeviceSettingActivity.SHARE_MODE, R.id.rl_toggle).performClick();
        assertEquals(screen.getString(R.string.admin_can_set), ShadowToast.getTextOfLatestToast());
        row(screen, "", R.string.Restore_Factory).performClick();
        assertEquals(screen.getString(R.string.admin_can_set), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, feeder.getReceived().size());

        // Marking the model as reached only remotely makes the work-mode row refuse with a toast
        // and start no screen.
        model.setOnLineState(OgeCommonDeviceModel.REMOTE_LINE);
        row(screen, DeviceSettingActivity.CHANGE_WORK_STATE, R.id.rl_item_container).performClick();
        assertEquals(screen.getString(R.string.only_local_can_change_workstate), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void workModeIsReadFromTheFeederAndChanged() throws Exception {
        DeviceSettingActivity screen = openSettings();
        row(screen, DeviceSettingActivity.CHANGE_WORK_STATE, R.id.rl_item_container).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        DeviceWorktypeSettingActivity workType = open(DeviceWorktypeSettingActivity.class, next).get();
        ListView list = (ListView) workType.findViewById(R.id.lv_work_type);
        // Position 0 becomes checked once the mode has been read from the feeder.
        await(() -> list.getCheckedItemPosition() == 0);
        shadowOf(list).performItemClick(1);
        // Position 1 is WORK_TYPE_AP; the model changes only after the feeder accepts the new
        // mode.
        await(() -> model.getWorkPattern() == DeviceWorktypeSettingActivity.WORK_TYPE_AP);
        assertEquals(1, list.getCheckedItemPosition());
        assertTrue(feeder.getReceived().contains("0x00A4"));
    }

    @Test
    public void feederAboutScreenReadsAndChangesShareModeAndName() throws Exception {
        // The feeder is given 0 while the model keeps 1, so the await proves that the about screen
        // reads the rank from the feeder.
        writeParam(0x901, new byte[]{0});
        model.setSafetyRank(1);
        FishAboutDeviceActivity about = open(FishAboutDeviceActivity.class, withFeeder()).get();
        await(() -> model.getSafetyRank() == 0);
        ListView list = (ListView) about.findViewById(R.id.list_senior);
        // Row 0 of the about list holds the device name.
        assertEquals("Pond feeder", right(list, 0));

        // Share mode on (rank 0) goes off at once: rank 1 is written to the feeder.
        shadowOf(list).performItemClick(3);
        await(() -> model.getSafetyRank() == 1);
        assertArrayEquals(new byte[]{1}, feeder.getParam(0x901));
        // Back on asks first.
        shadowOf(list).performItemClick(3);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        await(() -> model.getSafetyRank() == 0);
        assertArrayEquals(new byte[]{0}, feeder.getParam(0x901));

        // The name row opens the rename screen; the feeder takes the name and the row shows it.
        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(FishChangeNameActivity.class.getName(), next.getComponent().getClassName());
        FishChangeNameActivity rename = open(FishChangeNameActivity.class, next).get();
        ((EditText) rename.findViewById(R.id.et_name)).setText("Koi feeder");
        // The right-hand nav button saves the name and finishes the rename screen once it
        // succeeds.
        rename.findViewById(R.id.nav_bar).findViewById(R.id.uikit_nav_right).performClick();
        await(rename::isFinishing);
        assertEquals("Koi feeder", feeder.getName());
        assertEquals("Koi feeder", cloud.findDevice(DID).name);
        assertEquals("Koi feeder", model.getDeviceName());
        // right builds a fresh row view, so it shows the adapter's current data.
        assertEquals("Koi feeder", right(list, 0));
    }

    @Test
    public void feederAboutRestoreSaysTheFeederGoesOfflineAndResetsIt() throws Exception {
        int version = feeder.getResetVersion();
        FishAboutDeviceActivity about = open(FishAboutDeviceActivity.class, withFeeder()).get();
        // Row 1 is restore; unlike the settings screen, its dialog warns that the feeder goes
        // offline.
        shadowOf((ListView) about.findViewById(R.id.list_senior)).performItemClick(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(about.getString(R.string.fish_recovery_hint), text(dialog.findViewById(R.id.uikit_dialog_message)));
        dialog.findViewById(R.id.uikit_dialog_positive).performClick();
        await(about::isFinishing);
        assertEquals(version + 1, feeder.getResetVersion());
        // After the reset the screen marks the model off line and finishes.
        assertEquals(OgeCommonDeviceModel.OFF_LINE, model.getOnLineState());
    }

    @Test
    public void feederAboutScreenWithoutTheUsersRecordSaysAdminOnlyAndHearsNoRenameOnceClosed() throws Exception {
        // Deleting the user's relation record leaves no user type, and the about screen then
        // answers as for a non-admin.
        OgeDeviceOfUser.findByDeviceAndUid(DID, SeeTimeSmartSDK.getInstance().getUid()).delete();
        ActivityController<FishAboutDeviceActivity> about =
                Robolectric.buildActivity(FishAboutDeviceActivity.class, withFeeder()).setup();
        ListView list = (ListView) about.get().findViewById(R.id.list_senior);
        String adminOnly = about.get().getString(R.string.admin_can_set);
        shadowOf(list).performItemClick(1);
        assertEquals(adminOnly, ShadowToast.getTextOfLatestToast());
        // Reset so the next assertion proves that a second toast was shown.
        ShadowToast.reset();
        shadowOf(list).performItemClick(3);
        assertEquals(adminOnly, ShadowToast.getTextOfLatestToast());

        about.pause().stop().destroy();
        // Posted after destroy; the name staying unchanged shows the screen stopped listening for
        // the rename event.
        EventBus.getDefault().post("Koi feeder", "TAG_CHANGE_NAME_SUCCESS");
        assertEquals("Pond feeder", model.getDeviceName());
    }

    @Test
    public void feederSettingScreensSetAndReadTheFeeder() throws Exception {
        // Each call sets a value, saves, reopens the screen and checks it reads the same value
        // back from the feeder.
        setOnFeeder(FishGearSettingActivity.class, 4);
        setOnFeeder(FishFeedTimesSettingActivity.class, 5);
        setOnFeeder(FishDrySettingActivity.class, 1);
        FishGrowRecordActivity record = open(FishGrowRecordActivity.class, withFeeder()).get();
        // Awaited rather than asserted, because the record text appears only after the screen has
        // read from the feeder.
        String fed = record.getString(R.string.fish_feed_record_format, 0, 5);
        await(() -> fed.equals(text(record.findViewById(R.id.tv_content))));

        // A feeding at 07:30 on Mondays: listed, there on reopening, deleted.
        FishTimingListActivity schedule = open(FishTimingListActivity.class, withFeeder()).get();
        TimePicker time = (TimePicker) schedule.findViewById(R.id.tp_time);
        time.setCurrentHour(7);
        time.setCurrentMinute(30);
        ((CheckBox) ((ViewGroup) schedule.findViewById(R.id.ll_days)).getChildAt(0)).setChecked(true);
        schedule.findViewById(R.id.btn_add).performClick();
        await(() -> feeder.getTimingCount() == 1);
        // A second list screen is opened so the timing has to be read back from the feeder, not
        // from the first screen's state.
        ListView list = (ListView) open(FishTimingListActivity.class, withFeeder()).get().findViewById(R.id.lv_timing);
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("07:30 Repeat: Monday", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.uikit_dialog_positive).performClick();
        // Confirming the delete empties both the list and the feeder's timings.
        await(() -> list.getAdapter().getCount() == 0 && feeder.getTimingCount() == 0);
    }

    @Test
    public void feederControlScreenHearsOffLineRenameAndDelete() throws Exception {
        FishControlActivity control = open(FishControlActivity.class, withFeeder()).get();
        View offline = control.findViewById(R.id.tv_offline);
        // These notifications act at once: the view is checked with no await.
        assertEquals(View.GONE, offline.getVisibility());

        SeeTimeSmartSDK.getInstance().notifyDeviceOnLineStateChange(model, false);
        assertEquals(View.VISIBLE, offline.getVisibility());
        SeeTimeSmartSDK.getInstance().notifyDeviceOnLineStateChange(model, true);
        assertEquals(View.GONE, offline.getVisibility());

        SeeTimeSmartSDK.getInstance().notifyDeviceNameChanged("Koi feeder");
        assertEquals("Koi feeder", model.getDeviceName());
        assertEquals("Koi feeder", text(control.findViewById(R.id.nav_bar).findViewById(R.id.uikit_nav_title)));

        control.findViewById(R.id.btn_about).performClick();
        assertEquals(FishAboutDeviceActivity.class.getName(),
                shadowOf(control).getNextStartedActivity().getComponent().getClassName());

        SeeTimeSmartSDK.getInstance().notifyDeviceDeleted(model);
        // A delete notification finishes the control screen straight away.
        assertTrue(control.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** Sets the value on the feeder's parameter screen, then sees it read back there. */
    private void setOnFeeder(Class<? extends Activity> screen, int value) throws Exception {
        // The picker is enabled only after the current value has been read, so setting it earlier
        // would race that read.
        Activity first = open(screen, withFeeder()).get();
        NumberPicker picker = (NumberPicker) first.findViewById(R.id.picker_value);
        await(picker::isEnabled);
        picker.setValue(value);
        // Saving writes the value and finishes the screen once the write succeeds.
        first.findViewById(R.id.uikit_nav_right).performClick();
        await(first::isFinishing);
        // A new instance must read the value back from the feeder on its own.
        NumberPicker again = (NumberPicker) open(screen, withFeeder()).get().findViewById(R.id.picker_value);
        await(() -> again.isEnabled() && again.getValue() == value);
    }

    private <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // Every screen opened here is recorded so tearDown closes it.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller;
    }

    private Intent withFeeder() {
        Intent intent = new Intent(MyApplication.getInstance(), FishControlActivity.class);
        // The screens read the device model from this extra key.
        intent.putExtra("OgeCommonDeviceModel", model);
        return intent;
    }

    private DeviceSettingActivity openSettings() {
        return open(DeviceSettingActivity.class, withFeeder()).get();
    }

    private static List<Integer> titles(DeviceSettingActivity screen) {
        // A CopyOnWriteArrayList, though only this method uses it.
        List<Integer> titles = new CopyOnWriteArrayList<>();
        for (DeviceSettingActivity.SettingItem item : screen.mItems) {
            if (item.type != 4) {
                titles.add(item.titleResId);
            }
        }
        return titles;
    }

    /**
     * The view of the row with the tag (or, for the empty tag, the title) in the laid-out list.
     */
    private static View row(DeviceSettingActivity screen, String tag, int idOrTitle) {
        // An unknown tag or title leaves -1, for which rowAt finds no view holder and the call
        // fails.
        int position = -1;
        for (int i = 0; i < screen.mItems.size(); i++) {
            DeviceSettingActivity.SettingItem item = screen.mItems.get(i);
            // A non-empty tag is matched against item tags; the empty tag makes idOrTitle a title
            // resource to match instead.
            if (tag.length() > 0 ? tag.equals(item.tag) : item.titleResId == idOrTitle) {
                position = i;
                break;
            }
        }
        View row = rowAt(screen, position);
        // With a tag, idOrTitle is a view id inside the row; with the empty tag the row's
        // container is returned.
        return tag.length() > 0 ? row.findViewById(idOrTitle) : row.findViewById(R.id.rl_item_container);
    }

    private static View rowAt(DeviceSettingActivity screen, int position) {
        RecyclerView rv = screen.mRv;
        // Measuring at 720 by 4000 pixels and laying out makes the RecyclerView bind the rows that
        // fit; a row that is not bound has no view holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * A row's right text in the feeder's about list.
     */
    private static String right(ListView list, int position) {
        // Passing null as the view to reuse makes the adapter build a new row from its current
        // data.
        View row = list.getAdapter().getView(position, null, list);
        return text(row.findViewById(R.id.tv_right));
    }

    private void writeParam(int key, byte[] value) throws Exception {
        // The callback may run on another thread, so a thread-safe list carries the completion
        // signal.
        final List<Object> done = new CopyOnWriteArrayList<>();
        SeeTimeSmartSDK.writeSingleParams(model, key, value, new DefaultResponseCallback() {
            @Override
            public void after(IRequest request) {
                done.add(request);
            }
        });
        await(() -> !done.isEmpty());
        assertArrayEquals(value, feeder.getParam(key));
    }
}
