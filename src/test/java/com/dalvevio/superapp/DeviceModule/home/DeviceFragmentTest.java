package com.dalvevio.superapp.DeviceModule.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeUserGroupModel;
import com.dalvevio.standin.CloudStandInServer;
import com.dalvevio.standin.DeviceStandIn;
import com.dalvevio.superapp.ControlModule.feeder.FishControlActivity;
import com.dalvevio.superapp.ControlModule.light.LightControlActivity;
import com.dalvevio.superapp.ControlModule.switchSingle.PlugControlActivity;
import com.dalvevio.superapp.ControlModule.switchSingle.PlugControlMultiActivity;
import com.dalvevio.superapp.ControlModule.switchSingle.PlugRepeaterControlActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.testsupport.StandInSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen's device list against the cloud stand-in, with stand-in devices on the LAN:
 * groups and devices, switching, the group and device menus, and opening control screens.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceFragmentTest {
    private static final int KITCHEN = 50;
    private static final int PLUG = 0x6101;
    private static final int LAMP = 0x6108;

    private final StandInSession session = new StandInSession();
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
        session.addLanDevice(PLUG, DeviceStandIn.PLUG, 1, "127.0.0.1", "Kettle");
        session.addLanDevice(LAMP, DeviceStandIn.LIGHT, 1, "127.0.0.2", "Ceiling lamp");
        group(KITCHEN, "Kitchen", PLUG, LAMP);
        openHome();
        waitForDevices(2);
    }

    private void group(int groupId, String name, int... dids) {
        CloudStandInServer.Group group = new CloudStandInServer.Group();
        group.groupId = groupId;
        group.name = name;
        StringBuilder ids = new StringBuilder();
        for (int did : dids) {
            session.user.devices.get(did).groupId = groupId;
            ids.append(ids.length() > 0 ? "," : "").append(did);
        }
        group.deviceIds = ids.toString();
        session.user.groups.put(groupId, group);
    }

    private void openHome() throws Exception {
        session.login();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DeviceFragment fragment = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceFragment) {
                fragment = (DeviceFragment) f;
            }
        }
        list = (ExpandableListView) fragment.getView().findViewById(R.id.list);
        adapter = (DeviceGroupListAdapter) list.getExpandableListAdapter();
    }

    /** Until the list shows count devices in all. */
    private void waitForDevices(final int count) throws Exception {
        StandInSession.await(() -> {
            int shown = 0;
            for (int g = 0; g < adapter.getGroupCount(); g++) {
                shown += adapter.getChildrenCount(g);
            }
            return shown == count;
        });
    }

    private int groupPosition(String name) {
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            if (adapter.getGroup(g).getGroupName().equals(name)) {
                return g;
            }
        }
        return -1;
    }

    private OgeCommonDeviceModel device(int did) {
        return SeeTimeSmartSDK.getInstance().findDeviceModel(did);
    }

    private View childView(int did) {
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (adapter.getChild(g, c).getDeviceID() == did) {
                    return adapter.getChildView(g, c, false, null, list);
                }
            }
        }
        throw new AssertionError("device " + did + " not listed");
    }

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
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.uikit_dialog_edit)).setText(name);
        dialog.findViewById(R.id.uikit_dialog_positive).performClick();
    }

    @Test
    public void showsTheUsersGroupsAndDevices() throws Exception {
        kitchenWithPlugAndLamp();
        StandInSession.await(() -> adapter.getGroupCount() == 2);
        int kitchen = groupPosition("Kitchen");
        View header = adapter.getGroupView(kitchen, false, null, list);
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
        longPress(groupPosition("Kitchen"), -1);
        pickFromMenu(R.string.change_name);
        rename("Cuisine");
        StandInSession.await(() -> "Cuisine".equals(session.user.groups.get(KITCHEN).name)
                && groupPosition("Cuisine") >= 0);

        // the catch-all group has no menu
        int rest = adapter.getGroupCount() - 1;
        assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, null,
                list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(rest)), 0));

        longPress(groupPosition("Cuisine"), -1);
        pickFromMenu(R.string.del);
        StandInSession.await(() -> session.user.groups.isEmpty() && groupPosition("Cuisine") < 0);
        assertNull(OgeUserGroupModel.findGroupByUserId(session.user.uid).isEmpty() ? null : "left in storage");
        // its devices fall back to the catch-all group
        waitForDevices(2);
    }

    /** A device known to the cloud only (not on the LAN). */
    private void cloudDevice(int did, int mainType, String name, int sockets, int repeater, boolean online) {
        CloudStandInServer.Device device = session.cloud.addDevice(did, mainType, 1, name);
        device.productAttribute[2] = (byte) sockets;
        device.productAttribute[4] = (byte) repeater;
        device.online = online;
        session.cloud.bind(session.user, device, 1, "pw");
    }

    /** Taps the device's row; returns the screen it started, or null. */
    private Intent tap(int did) {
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

    private DeviceStandIn standIn(int did) {
        return session.device(did);
    }
}
