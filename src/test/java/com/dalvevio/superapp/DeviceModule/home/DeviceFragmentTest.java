/*
 * Drives the home screen's grouped device list end to end and checks it against the cloud records
 * and LAN devices held by the StandInSession. Each test first puts groups and devices into
 * session.user or session.cloud, then logs in and opens HomeActivity through Robolectric; openHome
 * sets the shared home, list and adapter fields that every list helper reads. Taps, long presses,
 * menu sheets and dialogs are driven through the adapter's views and the list's listeners.
 * StandInSession.await then polls until the cloud side, the SDK's device models and the list all
 * agree. Two static settings, DataManager.REQUEST_TIMEOUT and the UDPDelayModel offline time, are
 * changed by some tests.
 */
package com.dalvevio.superapp.DeviceModule.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.data.bll.DataManager;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeLightModel;
import com.dalvevio.data.model.OgeUserGroupModel;
import com.dalvevio.service.DeviceTcpConnectService;
import com.dalvevio.standin.CloudStandInServer;
import com.dalvevio.standin.DeviceStandIn;
import com.dalvevio.superapp.ControlModule.feeder.FishControlActivity;
import com.dalvevio.superapp.ControlModule.settings.DeviceSettingActivity;
import com.dalvevio.superapp.ControlModule.light.LightControlActivity;
import com.dalvevio.superapp.ControlModule.switchSingle.PlugControlActivity;
import com.dalvevio.superapp.ControlModule.switchSingle.PlugControlMultiActivity;
import com.dalvevio.superapp.ControlModule.switchSingle.PlugProtectedActivity;
import com.dalvevio.superapp.ControlModule.switchSingle.PlugRepeaterControlActivity;
import com.dalvevio.superapp.DeviceModule.my.settings.MoreActivity;
import com.dalvevio.superapp.DeviceConfigModule.STA.SelectVirtualTypeActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.testsupport.StandInSession;
import com.dalvevio.udp.UDPDelayModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The home screen's device list against the cloud stand-in, with stand-in devices on the LAN:
 * groups and devices, switching, the group and device menus, opening control screens, and the
 * devices' LAN state as they leave it and across a log out.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceFragmentTest {
    /**
     * KITCHEN is the group ID used in session.user.groups; PLUG and LAMP serve both as keys into
     * session.user.devices and as the device IDs looked up in the SDK.
     */
    private static final int KITCHEN = 50;
    private static final int PLUG = 0x6101;
    private static final int LAMP = 0x6108;

    /**
     * A new session is created per test instance, started in setUp and stopped in tearDown; its
     * user and cloud fields are what the tests change and check.
     */
    private final StandInSession session = new StandInSession();
    /**
     * These four fields stay null until openHome runs, so every helper that reads the adapter or
     * the list needs openHome first.
     */
    private ActivityController<HomeActivity> homeController;
    private HomeActivity home;
    private ExpandableListView list;
    private DeviceGroupListAdapter adapter;

    @Before
    public void setUp() throws Exception {
        session.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * A plug and a lamp on the LAN, both in the group "Kitchen"; logs in and opens the home screen.
     */
    private void kitchenWithPlugAndLamp() throws Exception {
        // The devices must be added before group runs, because group reads each device's entry
        // from session.user.devices to set its groupId.
        session.addLanDevice(PLUG, DeviceStandIn.PLUG, 1, "127.0.0.1", "Kettle");
        session.addLanDevice(LAMP, DeviceStandIn.LIGHT, 1, "127.0.0.2", "Ceiling lamp");
        group(KITCHEN, "Kitchen", PLUG, LAMP);
        openHome();
        // groupPosition is checked first because the Kitchen group may not be listed yet, and
        // getChildrenCount needs a valid position.
        StandInSession.await(() -> groupPosition("Kitchen") >= 0
                && adapter.getChildrenCount(groupPosition("Kitchen")) == 2, 30000);
    }

    /**
     * Writes the group on the cloud side only: it sets each device's groupId and joins the IDs
     * with commas, so the IDs 1, 2, 3 give "1,2,3". A group with the same ID is replaced.
     */
    private void group(int groupId, String name, int... dids) {
        CloudStandInServer.Group group = new CloudStandInServer.Group();
        group.groupId = groupId;
        group.name = name;
        StringBuilder ids = new StringBuilder();
        for (int did : dids) {
            session.user.devices.get(did).groupId = groupId;
            // The comma goes in front of every ID but the first, so the joined text never starts
            // with one.
            ids.append(ids.length() > 0 ? "," : "").append(did);
        }
        group.deviceIds = ids.toString();
        session.user.groups.put(groupId, group);
    }

    /**
     * The login must happen before the activity is built, since setup runs it through create,
     * start and resume and the fragment loads its list then.
     */
    private void openHome() throws Exception {
        session.login();
        homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        home = homeController.get();
        DeviceFragment fragment = null;
        // The last DeviceFragment found wins; if there is none, fragment stays null and getView
        // fails.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceFragment) {
                fragment = (DeviceFragment) f;
            }
        }
        // The adapter is kept by reference, so later reads show whatever the fragment has loaded
        // since.
        list = (ExpandableListView) fragment.getView().findViewById(R.id.list);
        adapter = (DeviceGroupListAdapter) list.getExpandableListAdapter();
    }

    /**
     * Until the list shows count devices in all. A device list request still under way from an
     * earlier test holds the next one back until it times out (10 s).
     */
    private void waitForDevices(final int count) throws Exception {
        // The count covers every group, the catch-all group included, so a device that moves
        // between groups is still counted once.
        StandInSession.await(() -> {
            int shown = 0;
            for (int g = 0; g < adapter.getGroupCount(); g++) {
                shown += adapter.getChildrenCount(g);
            }
            return shown == count;
        }, 30000);
    }

    /**
     * Returns the first group whose name matches exactly, or -1; callers treat ">= 0" as "listed".
     */
    private int groupPosition(String name) {
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            if (adapter.getGroup(g).getGroupName().equals(name)) {
                return g;
            }
        }
        return -1;
    }

    /**
     * Reads the SDK's current in-memory model, which the tests expect to turn null once a device
     * is deleted.
     */
    private OgeCommonDeviceModel device(int did) {
        return SeeTimeSmartSDK.getInstance().findDeviceModel(did);
    }

    private View childView(int did) {
        return childView(did, null);
    }

    /**
     * A row built earlier can be passed as recycled, which lets a test check what the adapter
     * resets when it reuses a row for a different device.
     */
    private View childView(int did, View recycled) {
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (adapter.getChild(g, c).getDeviceID() == did) {
                    return adapter.getChildView(g, c, false, recycled, list);
                }
            }
        }
        throw new AssertionError("device " + did + " not listed");
    }

    /**
     * A negative childPosition means the group header. The packed position is turned into a flat
     * list position and handed straight to the long-click listener, with a null view and the flat
     * position also used as the ID.
     */
    private void longPress(int groupPosition, int childPosition) {
        long packed = childPosition < 0 ? ExpandableListView.getPackedPositionForGroup(groupPosition)
                : ExpandableListView.getPackedPositionForChild(groupPosition, childPosition);
        int flat = list.getFlatListPosition(packed);
        list.getOnItemLongClickListener().onItemLongClick(list, null, flat, flat);
    }

    private void longPressDevice(int did) {
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (adapter.getChild(g, c).getDeviceID() == did) {
                    // The group is expanded first, because a child of a collapsed group has no
                    // flat list position and getFlatListPosition would give -1.
                    list.expandGroup(g);
                    longPress(g, c);
                    return;
                }
            }
        }
        throw new AssertionError("device " + did + " not listed");
    }

    /** Taps the row of the bottom sheet showing now. */
    private void pickFromMenu(int text) {
        // The newest dialog has to be the bottom sheet. Its rows are read as TextViews and matched
        // on the exact string of the resource.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup rows = (ViewGroup) sheet.findViewById(R.id.uikit_sheet_items);
        String wanted = home.getString(text);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(wanted)) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no menu row " + wanted);
    }

    /** Types name into the rename dialog showing now and confirms it. */
    private void rename(String name) {
        // Works only if the newest dialog is the rename dialog; the positive button then decides
        // whether the name is accepted.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.uikit_dialog_edit)).setText(name);
        dialog.findViewById(R.id.uikit_dialog_positive).performClick();
    }

    @Test
    public void showsTheUsersGroupsAndDevices() throws Exception {
        kitchenWithPlugAndLamp();
        int kitchen = groupPosition("Kitchen");
        View header = adapter.getGroupView(kitchen, false, null, list);
        // The header shows the group name followed by its device count in parentheses, e.g.
        // "Kitchen (2)".
        assertEquals("Kitchen (2)", ((TextView) header.findViewById(R.id.tv_group_name)).getText().toString());
        // the catch-all group comes last and is empty here
        View rest = adapter.getGroupView(1 - kitchen, false, null, list);
        assertEquals(home.getString(R.string.no_group) + " (0)",
                ((TextView) rest.findViewById(R.id.tv_group_name)).getText().toString());
        assertEquals("Kettle", ((TextView) childView(PLUG).findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals("Ceiling lamp", ((TextView) childView(LAMP).findViewById(R.id.tv_device_name)).getText().toString());
    }

    @Test
    public void renamesAndDeletesAGroup() throws Exception {
        kitchenWithPlugAndLamp();
        // -1 long-presses the Kitchen header rather than one of its devices.
        longPress(groupPosition("Kitchen"), -1);
        pickFromMenu(R.string.change_name);
        rename("Cuisine");
        // Both the cloud record and the list must show the new name before the test goes on.
        StandInSession.await(() -> "Cuisine".equals(session.user.groups.get(KITCHEN).name)
                && groupPosition("Cuisine") >= 0);

        // the catch-all group has no menu
        int rest = adapter.getGroupCount() - 1;
        // The last group is the catch-all group, and its listener returns false, so the long press
        // is not consumed and no menu opens.
        assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, null,
                list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(rest)), 0));

        longPress(groupPosition("Cuisine"), -1);
        pickFromMenu(R.string.del);
        // a group list refresh already under way may store it again; the next one clears it
        StandInSession.await(() -> session.user.groups.isEmpty() && groupPosition("Cuisine") < 0
                && OgeUserGroupModel.findGroupByUserId(session.user.uid).isEmpty(), 30000);
        // its devices fall back to the catch-all group
        waitForDevices(2);
    }

    @Test
    public void switchesADeviceAndAWholeGroupFromTheList() throws Exception {
        kitchenWithPlugAndLamp();
        // Both devices must be LOCAL_LINE before any switch is pressed.
        StandInSession.await(() -> device(PLUG).getOnLineState() == OgeCommonDeviceModel.LOCAL_LINE
                && device(LAMP).getOnLineState() == OgeCommonDeviceModel.LOCAL_LINE);
        // iv_more on a plug's row toggles that plug. The wait needs the DeviceStandIn and the SDK
        // model to agree, and the lamp must stay off.
        childView(PLUG).findViewById(R.id.iv_more).performClick();
        StandInSession.await(() -> standIn(PLUG).isOn() && device(PLUG).isSwitchState());
        assertFalse(standIn(LAMP).isOn());

        // a group with a device on counts as on: its switch turns every device off, then on
        int kitchen = groupPosition("Kitchen");
        // The header view is built again for each press, so it reflects the group's current state;
        // pressing it with one device on turns the whole group off.
        adapter.getGroupView(kitchen, false, null, list).findViewById(R.id.iv_group_kaiguan).performClick();
        StandInSession.await(() -> !standIn(PLUG).isOn() && !device(PLUG).isSwitchState());
        assertFalse(standIn(LAMP).isOn());
        // With no device on now, the same switch turns both devices on.
        adapter.getGroupView(kitchen, false, null, list).findViewById(R.id.iv_group_kaiguan).performClick();
        StandInSession.await(() -> standIn(PLUG).isOn() && standIn(LAMP).isOn()
                && device(PLUG).isSwitchState() && device(LAMP).isSwitchState());
    }

    @Test
    public void renamesDeletesAndRestoresADeviceFromItsMenu() throws Exception {
        kitchenWithPlugAndLamp();
        StandInSession.await(() -> device(LAMP).getOnLineState() == OgeCommonDeviceModel.LOCAL_LINE);
        longPressDevice(PLUG);
        pickFromMenu(R.string.change_name);
        // A name of only whitespace is refused: the dialog stays open and the empty-name toast is
        // shown.
        rename(" ");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(home.getString(R.string.uikit_name_empty), ShadowToast.getTextOfLatestToast());
        rename("Teapot");
        // The wait needs both the cloud's record and the SDK model to carry the new name.
        StandInSession.await(() -> "Teapot".equals(session.cloud.findDevice(PLUG).name)
                && "Teapot".equals(device(PLUG).getDeviceName()));

        longPressDevice(PLUG);
        pickFromMenu(R.string.del);
        // A delete must remove the device from the user's account and from the SDK, which leaves
        // only the lamp listed.
        StandInSession.await(() -> !session.user.devices.containsKey(PLUG) && device(PLUG) == null);
        waitForDevices(1);

        // restore resets the lamp itself and then drops it from the account
        final int version = standIn(LAMP).getResetVersion();
        longPressDevice(LAMP);
        pickFromMenu(R.string.restore);
        // Restore first asks for confirmation; only the positive button goes on with it.
        ShadowDialog.getLatestDialog().findViewById(R.id.uikit_dialog_positive).performClick();
        StandInSession.await(() -> standIn(LAMP).getResetVersion() == version + 1
                && !session.user.devices.containsKey(LAMP) && device(LAMP) == null);
        waitForDevices(0);
    }

    @Test
    public void aRestoredDeviceWhoseDeleteGoesUnansweredIsDeletedAgain() throws Exception {
        session.addLanDevice(LAMP, DeviceStandIn.LIGHT, 1, "127.0.0.2", "Ceiling lamp");
        openHome();
        StandInSession.await(() -> state(LAMP) == OgeCommonDeviceModel.LOCAL_LINE, 30000);
        // REQUEST_TIMEOUT is a static value shared by all tests, so it is put back in the finally
        // block even when the wait fails. At 3000 the timeout is reached well inside the 30000
        // wait.
        int timeout = DataManager.REQUEST_TIMEOUT;
        DataManager.REQUEST_TIMEOUT = 3000;
        try {
            // The cloud withholds its reply to requests with code 0x1325; the wait below then
            // needs that code to have been received twice.
            session.cloud.loseReply(0x1325);
            longPressDevice(LAMP);
            pickFromMenu(R.string.restore);
            ShadowDialog.getLatestDialog().findViewById(R.id.uikit_dialog_positive).performClick();
            // the delete times out and is kept, to be sent again
            StandInSession.await(() -> Collections.frequency(session.cloud.getReceivedCodes(), 0x1325) == 2, 30000);
        } finally {
            DataManager.REQUEST_TIMEOUT = timeout;
        }
    }

    @Test
    public void aGroupPickedInTheFilterShowsItsRefreshedNameAndDevices() throws Exception {
        kitchenWithPlugAndLamp();
        // The filter popup's item at the Kitchen group's position is tapped, which relies on the
        // popup listing groups in the adapter's order; the list then shows that one group only.
        home.findViewById(R.id.iv_filter).performClick();
        ((ViewGroup) shadowOf(home.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.uikit_popup_items)).getChildAt(groupPosition("Kitchen")).performClick();
        StandInSession.await(() -> adapter.getGroupCount() == 1);
        // Only the cloud data changes here, with no action in the app, so the list has to pick up
        // the new name and the single device on its own refresh.
        session.user.groups.get(KITCHEN).name = "Cuisine";
        session.user.groups.get(KITCHEN).deviceIds = String.valueOf(PLUG);
        session.user.devices.get(LAMP).groupId = 0;
        StandInSession.await(() -> "Cuisine".equals(adapter.getGroup(0).getGroupName())
                && adapter.getChildrenCount(0) == 1, 30000);

        // a home screen left no longer hears the events it subscribed to
        homeController.pause().stop().destroy();
        EventBus.getDefault().post(LAMP, "TAG_SHOW_REPEAT_AP_CONFIG_DIALOG");
    }

    /** A device known to the cloud only (not on the LAN). */
    private void cloudDevice(int did, int mainType, String name, int sockets, int repeater, boolean online) {
        // The device is known to the cloud only. The sockets count goes into byte 2 and the
        // repeater flag into byte 4 of productAttribute, and the device is then bound to the
        // session's user.
        CloudStandInServer.Device device = session.cloud.addDevice(did, mainType, 1, name);
        device.productAttribute[2] = (byte) sockets;
        device.productAttribute[4] = (byte) repeater;
        device.online = online;
        session.cloud.bind(session.user, device, 1, "pw");
    }

    /** Taps the device's row; returns the screen it started, or null. */
    private Intent tap(int did) {
        // Clicks the row through the list, so the fragment's item-click handling picks the screen.
        // getNextStartedActivity takes the started intent off Robolectric's queue, so each tap
        // only sees its own screen.
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (adapter.getChild(g, c).getDeviceID() == did) {
                    list.expandGroup(g);
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    list.performItemClick(adapter.getChildView(g, c, false, null, list), flat, c);
                    return shadowOf(home).getNextStartedActivity();
                }
            }
        }
        throw new AssertionError("device " + did + " not listed");
    }

    @Test
    public void aTapOpensTheDevicesControlScreenAndAnOfflineDeviceSaysSo() throws Exception {
        // The screen is chosen by type and attributes: one socket gives PlugControlActivity, three
        // give PlugControlMultiActivity, and the repeater flag gives PlugRepeaterControlActivity.
        // Light and feeder have their own screens, and the offline plug gets a toast.
        cloudDevice(0x7001, DeviceStandIn.PLUG, "Plug", 1, 0, true);
        cloudDevice(0x7002, DeviceStandIn.PLUG, "Power strip", 3, 0, true);
        cloudDevice(0x7003, DeviceStandIn.PLUG, "Repeater", 1, 1, true);
        cloudDevice(0x7004, DeviceStandIn.LIGHT, "Lamp", 0, 0, true);
        cloudDevice(0x7005, DeviceStandIn.FEEDER, "Feeder", 0, 0, true);
        cloudDevice(0x7006, DeviceStandIn.PLUG, "Garage", 1, 0, false);
        openHome();
        waitForDevices(6);
        assertEquals(PlugControlActivity.class.getName(), tap(0x7001).getComponent().getClassName());
        assertEquals(PlugControlMultiActivity.class.getName(), tap(0x7002).getComponent().getClassName());
        assertEquals(PlugRepeaterControlActivity.class.getName(), tap(0x7003).getComponent().getClassName());
        assertEquals(LightControlActivity.class.getName(), tap(0x7004).getComponent().getClassName());
        Intent feeder = tap(0x7005);
        assertEquals(FishControlActivity.class.getName(), feeder.getComponent().getClassName());
        // The feeder's screen receives the device's model as a serializable extra under
        // "OgeCommonDeviceModel".
        assertEquals(0x7005, ((OgeCommonDeviceModel) feeder.getSerializableExtra("OgeCommonDeviceModel")).getDeviceID());
        // No toast is expected while every tapped device is online.
        assertNull(ShadowToast.getTextOfLatestToast());

        tap(0x7006);
        // The offline toast is the device name, a space, then the offline string.
        assertEquals("Garage " + home.getString(R.string.offline), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAddEntryShowsWithADeviceListed() throws Exception {
        cloudDevice(0x7001, DeviceStandIn.PLUG, "Plug", 1, 0, true);
        openHome();
        waitForDevices(1);
        View add = home.findViewById(R.id.btn_add_smart_device);
        // isShown is true only if the button and all its ancestors are visible.
        assertTrue(add.isShown());
        add.performClick();
        assertEquals(SelectVirtualTypeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFeederShownInAPlugsRecycledRowHasNoSwitch() throws Exception {
        cloudDevice(0x7001, DeviceStandIn.PLUG, "Plug", 1, 0, true);
        cloudDevice(0x7005, DeviceStandIn.FEEDER, "Feeder", 0, 0, true);
        openHome();
        waitForDevices(2);
        // The feeder's row is built over the plug's row: its switch must be hidden and have no
        // click listener. The plug, built in turn over that row, must show its switch again.
        View row = childView(0x7005, childView(0x7001));
        assertEquals(View.GONE, row.findViewById(R.id.iv_more).getVisibility());
        assertFalse(row.findViewById(R.id.iv_more).hasOnClickListeners());
        assertEquals(View.VISIBLE, childView(0x7001, row).findViewById(R.id.iv_more).getVisibility());
    }

    @Test
    public void devicesAnswerWithTheirFactoryParametersAndTheCloudListsTheLampsShare() throws Exception {
        session.addLanDevice(PLUG, DeviceStandIn.PLUG, 1, "127.0.0.1", "Repeater").asRepeater();
        session.addLanDevice(LAMP, DeviceStandIn.LIGHT, 1, "127.0.0.2", "Ceiling lamp");
        // Only a login, without the home screen: the SDK's models fill from the device list and
        // the LAN on their own.
        session.login();
        StandInSession.await(() -> device(PLUG) != null && device(LAMP) != null
                && device(PLUG).getOnLineState() == OgeCommonDeviceModel.LOCAL_LINE
                && device(LAMP).getOnLineState() == OgeCommonDeviceModel.LOCAL_LINE, 30000);
        OgeLightModel lamp = (OgeLightModel) device(LAMP);
        // The lamp's ratio must be exactly 0.5 (delta 0).
        assertEquals(0.5, lamp.getRatio(), 0);
        // The link service is bound before the settings screen opens, as a control screen would
        // bind it.
        ServiceController<?> lampLink = link(LAMP);
        open(DeviceSettingActivity.class, LAMP);
        StandInSession.await(() -> lamp.isOnGC() && lamp.isOffGC());

        // The overload limit set is shown when the screen opens again.
        ServiceController<?> plugLink = link(PLUG);
        // The first pass expects "3500" and saves 2500; the second pass opens a new screen and
        // must show "2500", proving the saved limit is read back.
        for (String shown : new String[]{"3500", "2500"}) {
            Activity screen = open(PlugProtectedActivity.class, PLUG).get();
            EditText limit = (EditText) screen.findViewById(R.id.et_protected_set);
            StandInSession.await(() -> shown.equals(limit.getText().toString()));
            limit.setText("2500");
            screen.findViewById(R.id.uikit_nav_right).performClick();
            // The screen finishes after saving, which is taken as the save being done.
            StandInSession.await(screen::isFinishing);
        }
        ActivityController<PlugRepeaterControlActivity> repeater = open(PlugRepeaterControlActivity.class, PLUG);
        repeater.get().findViewById(R.id.tv_title_2).performClick();
        RecyclerView rows = (RecyclerView) repeater.get().findViewById(R.id.rv_repeater);
        // The expected text is the online-count string formatted with 0 clients.
        String clients = repeater.get().getString(R.string.on_line_num, 0);
        // A RecyclerView makes no child views until it is measured and laid out, so each poll lays
        // it out at 720 by 1280 before reading row 2.
        StandInSession.await(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 720, 1280);
            return clients.equals(((TextView) rows.getChildAt(2).findViewById(R.id.content)).getText().toString());
        });
        assertTrue(((TextView) repeater.get().findViewById(R.id.tv_repeat_signal)).getText().toString()
                .contains(repeater.get().getString(R.string.connect_disconnect)));
        // The repeater screen is torn down before its link services, and both links are destroyed
        // by hand because the tests bound them themselves.
        repeater.pause().stop().destroy();
        lampLink.destroy();
        plugLink.destroy();
    }

    /** Binds the link service to the device, as its control screen does; returns once it answered. */
    private ServiceController<DeviceTcpConnectService> link(int did) throws Exception {
        // Returns only after the service has reported at least one successful query. The
        // CopyOnWriteArrayList lets await's polling read the list while callbacks add to it.
        ServiceController<DeviceTcpConnectService> link = StandInSession.bindLinkService(device(did));
        List<Object> states = new CopyOnWriteArrayList<>();
        link.get().addQuerySuccessCallback(states::add);
        StandInSession.await(() -> !states.isEmpty());
        return link;
    }

    private <T extends Activity> ActivityController<T> open(Class<T> screen, int did) {
        // The model is looked up when the screen is opened and passed under
        // "OgeCommonDeviceModel", the key the control screens read.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent.putExtra("OgeCommonDeviceModel", device(did))).setup();
    }

    private DeviceStandIn standIn(int did) {
        return session.device(did);
    }

    private int state(int did) {
        // Gives 0 while the SDK has no model for the device yet, so waits can start before the
        // device is known.
        return device(did) == null ? 0 : device(did).getOnLineState();
    }

    /** Me → More → Log out. */
    private void logOutFromMore() {
        // A fresh MoreActivity is built for each log out, and its button is clicked directly.
        Robolectric.buildActivity(MoreActivity.class).setup().get().findViewById(R.id.btn_logout).performClick();
    }

    @Test
    public void plugsLeavingTheLanTurnOfflineOneAfterAnotherAndOnlyTheirOwnScreenSaysSo() throws Exception {
        session.addLanDevice(PLUG, DeviceStandIn.PLUG, 1, "127.0.0.1", "Kettle");
        session.addLanDevice(PLUG + 1, DeviceStandIn.PLUG, 1, "127.0.0.2", "Heater");
        // Only the first plug is offline on the cloud. When it leaves the LAN it must turn
        // OFF_LINE, while the second falls back to REMOTE_LINE.
        session.cloud.findDevice(PLUG).online = false;
        openHome();
        StandInSession.await(() -> state(PLUG) == OgeCommonDeviceModel.LOCAL_LINE
                && state(PLUG + 1) == OgeCommonDeviceModel.LOCAL_LINE, 20000);
        // A 1500 offline time lets a silent device be marked offline within the waits.
        UDPDelayModel.setOfflineTime(1500);
        // The link service is bound to the first plug, and its control screen's disconnect notice
        // is kept to check later.
        StandInSession.bindLinkService(device(PLUG));
        View notice = open(PlugControlActivity.class, PLUG).get().findViewById(R.id.tv_disconnect_to_device);
        standIn(PLUG).stop();
        StandInSession.await(() -> state(PLUG) == OgeCommonDeviceModel.OFF_LINE && notice.getVisibility() == View.VISIBLE);
        // the next one (still on the cloud) is noticed too, and is not the open screen's plug
        standIn(PLUG + 1).stop();
        StandInSession.await(() -> state(PLUG + 1) == OgeCommonDeviceModel.REMOTE_LINE);
        // The notice is still showing; it belongs to the first plug, whose screen is open.
        assertEquals(View.VISIBLE, notice.getVisibility());
    }

    @Test
    public void afterLogOutAndANewLoginAPlugHeardOnTheLanTurnsLocal() throws Exception {
        // Logs in, logs out through More, then logs in again; the plug appears on the LAN only
        // after the second login.
        session.login();
        logOutFromMore();
        session.login();
        session.addLanDevice(PLUG, DeviceStandIn.PLUG, 1, "127.0.0.1", "Kettle");
        StandInSession.await(() -> state(PLUG) == OgeCommonDeviceModel.LOCAL_LINE, 20000);
    }

    @Test
    public void aPlugThatLeftTheLanWhileLoggedOutIsNotLocalAfterTheNextLogin() throws Exception {
        session.addLanDevice(PLUG, DeviceStandIn.PLUG, 1, "127.0.0.1", "Kettle");
        session.login();
        // The offline time is lowered before the plug is stored as local.
        UDPDelayModel.setOfflineTime(1500);
        // a later device list stores it as local
        StandInSession.await(() -> OgeCommonDeviceModel.findByDid(PLUG) != null
                && OgeCommonDeviceModel.findByDid(PLUG).getOnLineState() == OgeCommonDeviceModel.LOCAL_LINE, 20000);
        logOutFromMore();
        standIn(PLUG).stop();
        // 2500 is longer than the 1500 offline time, so the plug has been silent long enough while
        // logged out.
        Thread.sleep(2500);
        session.login();
        // Checked right after the login without waiting: the plug must come back REMOTE_LINE, not
        // LOCAL_LINE.
        assertEquals(OgeCommonDeviceModel.REMOTE_LINE, state(PLUG));
    }
}
