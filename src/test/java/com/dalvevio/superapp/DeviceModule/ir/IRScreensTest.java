/*
 * Drives the IR screens of a plug in Robolectric against the session's LAN device, cloud server
 * and HTTP code library, all run in process. setUp starts the session, registers the plug and
 * appliances 11 and 12 on the cloud, and logs in. It then marks the plug's model as reachable at
 * its loopback address, binds the link service, and waits for the plug to receive 0x00A1 before
 * any screen runs. Each test builds activities from withPlug's intent, drives them through views
 * or fields, and checks the cloud's records, what the plug received or sent, or the intents the
 * screens start. Replies arrive asynchronously, so results are polled with StandInSession.await,
 * and layout must run before RecyclerView children can be read.
 */
package com.dalvevio.superapp.DeviceModule.ir;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevio.MyApplication;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.SPUtils;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeIRDeviceModel;
import com.dalvevio.data.model.OgeInfraredCodeSet;
import com.dalvevio.data.model.OgeIrApplianceTiming;
import com.dalvevio.data.model.OgeSwitchModel;
import com.dalvevio.service.DeviceTcpConnectService;
import com.dalvevio.standin.DeviceStandIn;
import com.dalvevio.superapp.DeviceModule.automation.AutomationScreensTest;
import com.dalvevio.superapp.DeviceModule.ir.timing.IRAddTimingActivity;
import com.dalvevio.superapp.DeviceModule.ir.timing.IRTimingListActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.testsupport.SleepingSystemClock;
import com.dalvevio.testsupport.StandInSession;
import com.dalvevio.uilib.NumberPickerView;
import com.dalvevio.uilib.accontrol.ACState;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The IR remote screens of a plug on the "LAN" (DeviceStandIn) whose appliances and timings the
 * cloud stand-in keeps, and the IR code library of the HTTP stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = SleepingSystemClock.class)
public class IRScreensTest {
    /**
     * Device id shared by the plug on the LAN, its cloud record and every appliance built by
     * appliance(), so lookups such as findDevice(DID) all meet on the same device.
     */
    private static final int DID = 0x6101;
    /** The plug's own loopback address. */
    private static final String PLUG_IP = "127.0.0.114";

    /**
     * JUnit makes a new instance for each test, so each test gets its own session, which setUp
     * starts and tearDown stops.
     */
    private final StandInSession session = new StandInSession();
    /**
     * The plug on the LAN. Tests read what it received or sent, and feed IR signals in through it.
     */
    private DeviceStandIn plug;
    /**
     * The SDK's model of the plug, set to local reachability in setUp and passed to the screens by
     * withPlug. One test switches it to REMOTE_LINE after the plug stops.
     */
    private OgeSwitchModel model;
    /**
     * Held so tearDown can destroy it. It stays null if setUp failed before binding.
     */
    private ServiceController<DeviceTcpConnectService> service;

    @Before
    public void setUp() throws Exception {
        session.start();
        // The plug listens on PLUG_IP, the same address the model is given below, so the link
        // service bound later can reach it.
        plug = session.addLanDevice(DID, DeviceStandIn.PLUG, 1, PLUG_IP, "Desk plug");
        // Two appliances under the plug on the cloud. The list screens show them as rows 1 and 2,
        // and most tests act on appliance 11.
        session.cloud.addIrAppliance(DID, 11, "Bedroom AC", 2);
        session.cloud.addIrAppliance(DID, 12, "Hall AC", 2);
        SeeTimeSmartSDK.getInstance().withDeviceListQueryInterval(60000);
        session.login();
        // The login fetches the device list asynchronously, and the cast and setters below need
        // the plug's model to be present.
        StandInSession.await(() -> SeeTimeSmartSDK.getInstance().findDeviceModel(DID) != null);
        // let the device list the login asked for settle before the plug is put on the LAN
        Thread.sleep(500);
        // Runs what the login queued on the main looper before the model is changed.
        shadowOf(Looper.getMainLooper()).idle();
        // the plug as found on the LAN
        model = (OgeSwitchModel) SeeTimeSmartSDK.getInstance().findDeviceModel(DID);
        // The IP and local line state are set before bindLinkService receives the model, so the
        // link is opened to the plug on the LAN.
        model.setDeviceIp(PLUG_IP);
        model.setOnLineState(OgeCommonDeviceModel.LOCAL_LINE);
        service = StandInSession.bindLinkService(model);
        // the screens' commands then find the plug's link logged in
        StandInSession.await(() -> plug.getReceived().contains("0x00A1"));
    }

    @After
    public void tearDown() {
        // Null when setUp failed before the bind, in which case only the session is stopped.
        if (service != null) {
            // The link service is destroyed while the plug it talks to is still running, and the
            // session stops after it.
            service.destroy();
        }
        session.stop();
    }

    @Test
    public void applianceListShowsTheServersAppliancesAndDeletesOne() throws Exception {
        // setup() runs create through resume, so the list starts loading from the cloud at once.
        IRDeviceListActivity screen = Robolectric.buildActivity(IRDeviceListActivity.class, withPlug()).setup().get();
        RecyclerView rv = (RecyclerView) screen.findViewById(R.id.rv_added);
        // title, the two appliances, title, the air conditioner to add
        StandInSession.await(() -> rv.getAdapter().getItemCount() == 5);
        // RecyclerView makes no children until it is measured and laid out, so getChildAt is only
        // used after layout.
        layout(rv);
        // Row 0 is a title, so the appliances start at row 1.
        assertEquals("Bedroom AC", text(rv.getChildAt(1), R.id.tv_text));
        assertEquals("Hall AC", text(rv.getChildAt(2), R.id.tv_text));

        // A long press opens a sheet whose first row deletes the appliance.
        rv.getChildAt(1).performLongClick();
        LinearLayout rows = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.uikit_sheet_items);
        rows.getChildAt(0).performClick();
        // The list drops to four rows once the cloud has answered the delete. The next line
        // confirms appliance 11 is gone from the cloud's record.
        StandInSession.await(() -> rv.getAdapter().getItemCount() == 4);
        assertFalse(session.cloud.findDevice(DID).irAppliances.containsKey(11));
        layout(rv);
        // With Bedroom AC gone, the rows are title, Hall AC, title, add row, so the add row is now
        // index 3.
        assertEquals("Hall AC", text(rv.getChildAt(1), R.id.tv_text));

        // only a hub on the local network adds an air conditioner
        rv.getChildAt(3).performClick();
        // While the plug is on the LAN, the add row starts ACAddMethodActivity.
        assertEquals(ACAddMethodActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        plug.stop();
        model.setOnLineState(OgeCommonDeviceModel.REMOTE_LINE);
        rv.getChildAt(3).performClick();
        // Off the LAN, no activity starts and a dialog shows the only-local message instead.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        assertEquals(screen.getString(R.string.only_local_can_add_ir_device),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.uikit_dialog_message));
    }

    @Test
    public void oneKeyMatchFindsTheRemotesCodeSetsAndOneIsChosen() throws Exception {
        // The controller is kept so the screen can be paused, stopped and destroyed once the match
        // is done.
        ActivityController<ACOneKeyMatchActivity> controller = Robolectric.buildActivity(ACOneKeyMatchActivity.class, withPlug()).setup();
        ACOneKeyMatchActivity screen = controller.get();
        awaitListening(screen);
        // 1001 and 2001 are air conditioners' sets, 3001 is not; the server answers on its second poll
        assertTrue(plug.receiveIrSignal(1001, 2001, 3001));
        // The matching view shows while the server is polled, and the screen finishes once the
        // result arrives.
        StandInSession.await(() -> screen.mRlMatching.getVisibility() == View.VISIBLE);
        StandInSession.await(screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ACBrandMatchActivity.class.getName(), next.getComponent().getClassName());

        ACBrandMatchActivity matches = Robolectric.buildActivity(ACBrandMatchActivity.class, next).setup().get();
        RecyclerView rv = (RecyclerView) matches.findViewById(R.id.rv);
        // Two rows, one for set 1001 and one for set 2001. Set 3001 is left out of the match
        // result.
        assertEquals(2, rv.getAdapter().getItemCount());
        layout(rv);
        // Row 1 is set 2001, which the code set extra of the started control intent confirms.
        rv.getChildAt(1).performClick();
        StandInSession.await(matches::isFinishing);
        Intent control = shadowOf(matches).getNextStartedActivity();
        assertEquals(ACControlActivity.class.getName(), control.getComponent().getClassName());
        assertEquals(2001, ((OgeInfraredCodeSet) control.getSerializableExtra("OgeInfraredCodeSet")).getCodeSetID());
        // The match screen's lifecycle is ended before the logout and login in listedAfterLogin.
        controller.pause().stop().destroy();
        // the air conditioner is added with its code set, and listed after a new login
        int id = ((OgeIRDeviceModel) control.getSerializableExtra("OgeIRDeviceModel")).getApplianceID();
        assertEquals(2001, session.cloud.findDevice(DID).irAppliances.get(id).get("codesetID").getAsInt());
        // Six rows after the add: title, Bedroom AC, Hall AC, the new appliance at index 3, then
        // the title and add row.
        OgeIRDeviceModel added = listedAfterLogin(6).get(3);
        assertEquals(id, added.getApplianceID());
        // The new appliance is named with the R.string.AC text.
        assertEquals(matches.getString(R.string.AC), added.getApplianceName());
    }

    @Test
    public void acKeysSendTheCodeOfTheNewStateToThePlug() throws Exception {
        // Registers C0DE11 as the library's code for the state built from (1, 1, 26, 0, 0), the
        // state one mode press is expected to reach from the screen's start.
        session.http.irLibrary().putKeyCode(1001, new ACState(1, 1, 26, 0, 0).getIrkeyV1(), "C0DE11");
        RecyclerView keys = acKeys(1001);
        // mode: auto -> cool
        keys.getChildAt(1).performClick();
        // The plug reports each IR code it sends, so the library's code showing up there proves
        // the key went out.
        StandInSession.await(() -> plug.getSentIrCodes().contains("C0DE11"));
        layout(keys);
        // The mode row's label is rebuilt as MODE, ": ", then the new mode's name.
        assertEquals(keys.getContext().getString(R.string.MODE) + ": " + keys.getContext().getString(R.string.COOL),
                text(keys.getChildAt(1), R.id.tv_text));
    }

    @Test
    public void aRenameAndABrandChangeAreSavedAndListed() throws Exception {
        Intent intent = withPlug().putExtra("OgeIRDeviceModel", appliance(11, "Bedroom AC"));
        IRDeviceChangeNameActivity rename = Robolectric.buildActivity(IRDeviceChangeNameActivity.class, intent).setup().get();
        ((EditText) rename.findViewById(R.id.et_name)).setText("Study AC");
        rename.findViewById(R.id.nav_bar).findViewById(R.id.uikit_nav_right).performClick();
        StandInSession.await(rename::isFinishing);
        // The rename screen's result intent is used to open the brand screen for the same
        // appliance.
        ACBrandInfoActivity brand = Robolectric.buildActivity(ACBrandInfoActivity.class, shadowOf(rename).getResultIntent()).setup().get();
        brand.mTvBrand.performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_brand_name)).setText("Polar");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // The brand screen finishes once the cloud accepts the brand.
        StandInSession.await(brand::isFinishing);
        // Still five rows after a fresh login. Row 1, formerly Bedroom AC, carries both the new
        // name and the brand from the cloud.
        OgeIRDeviceModel listed = listedAfterLogin(5).get(1);
        assertEquals("Study AC", listed.getApplianceName());
        assertEquals("Polar", listed.getBrandName());
    }

    @Test
    public void aLearnedKeyIsKeptAndSentAgain() throws Exception {
        // Code set 1002 of type 2 is given to the learn screen. acKeys later opens the AC screen
        // on the same id to send the learned key.
        OgeInfraredCodeSet diy = new OgeInfraredCodeSet();
        diy.setCodeSetID(1002);
        diy.setCodeSetType(2);
        ActivityController<ACLearnActivity> controller = Robolectric.buildActivity(ACLearnActivity.class,
                withPlug().putExtra("OgeInfraredCodeSet", diy)).setup();
        ACLearnActivity learn = controller.get();
        RecyclerView rv = (RecyclerView) learn.findViewById(R.id.rv);
        layout(rv);
        // the cool key, learned from the remote's signal
        rv.getChildAt(0).performClick();
        // receiveIrSignal is retried until the plug accepts the signal, which it may not do right
        // after the tap.
        StandInSession.await(() -> plug.receiveIrSignal(7, 8));
        String learned = learn.getString(R.string.ir_key_learned, learn.getString(R.string.COOL));
        // The learn state text names the learned key once the screen has stored it.
        StandInSession.await(() -> learned.equals(learn.mTvLearnState.getText().toString()));
        controller.pause().stop().destroy();

        RecyclerView keys = acKeys(1002);
        // One mode press moves to cool, and the plug is expected to send the learned signal,
        // reported as the text "7, 8".
        keys.getChildAt(1).performClick();
        StandInSession.await(() -> plug.getSentIrCodes().contains("7, 8"));
    }

    @Test
    public void oneKeyMatchWithoutAMatchingSetFails() throws Exception {
        ActivityController<ACOneKeyMatchActivity> controller = Robolectric.buildActivity(ACOneKeyMatchActivity.class, withPlug()).setup();
        ACOneKeyMatchActivity screen = controller.get();
        awaitListening(screen);
        // 3001 is not an air conditioner's set
        assertTrue(plug.receiveIrSignal(3001));
        // With no air conditioner set among the matches, the result view shows instead of a new
        // screen opening.
        StandInSession.await(() -> screen.mTvResult.getVisibility() == View.VISIBLE);
        // The button is relabelled to start another match, and the screen stays open.
        assertEquals(screen.getString(R.string.start_one_key_match), screen.mBtnCancel.getText().toString());
        assertFalse(screen.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void oneKeyMatchCancelledWhileMatchingMatchesOnTheNextAttempt() throws Exception {
        ActivityController<ACOneKeyMatchActivity> controller = Robolectric.buildActivity(ACOneKeyMatchActivity.class, withPlug()).setup();
        ACOneKeyMatchActivity screen = controller.get();
        awaitListening(screen);
        // without the code library nothing ends the first match but the cancel
        session.http.stop();
        assertTrue(plug.receiveIrSignal(1001));
        StandInSession.await(() -> screen.mRlMatching.getVisibility() == View.VISIBLE);
        // The first click cancels the match that is waiting on the stopped library.
        screen.mBtnCancel.performClick();
        // the button takes one click per frame
        shadowOf(Looper.getMainLooper()).idle();
        // The second click, after the looper has run, starts a new match.
        screen.mBtnCancel.performClick();
        awaitListening(screen);
        // The new listen accepts a signal and moves to matching again, showing the cancel left no
        // stale state behind.
        assertTrue(plug.receiveIrSignal(1001));
        StandInSession.await(() -> screen.mRlMatching.getVisibility() == View.VISIBLE);
        controller.pause().stop().destroy();
    }

    @Test
    public void settingsLoadTheCodeSetDetailAndEditTheBrand() throws Exception {
        OgeIRDeviceModel ac = appliance(12, "Hall AC");
        // Code set 1002 and brand Acme become the settings screen's name, brand and learn rows.
        ac.setCodesetID(1002);
        ac.setBrandName("Acme");
        Intent intent = withPlug().putExtra("OgeIRDeviceModel", ac);
        IRDeviceSettingActivity screen = Robolectric.buildActivity(IRDeviceSettingActivity.class, intent).setup().get();
        RecyclerView rv = (RecyclerView) screen.findViewById(R.id.rv);
        // code set 1002 has learnable keys: the detail adds the learn row, and is kept for next time
        StandInSession.await(() -> rv.getAdapter().getItemCount() == 3);
        // The cached detail is stored in preferences under a key built from the code set id. The
        // stored JSON must name that id.
        assertTrue(((String) SPUtils.get(screen, "IR_GET_CODESET_DETAIL1002__1", "")).contains("\"codeSetID\":1002"));
        layout(rv);
        // Rows are name, brand and the DIY learn row, in that order.
        assertEquals("Hall AC", text(rv.getChildAt(0), R.id.tv_device_name));
        assertEquals("Acme", text(rv.getChildAt(1), R.id.tv_device_name));
        assertEquals(screen.getString(R.string.DIY), text(rv.getChildAt(2), R.id.tv_title));

        // the brand row: brand and model entered in the dialog come back to the settings
        rv.getChildAt(1).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        ActivityController<ACBrandInfoActivity> brandController = Robolectric.buildActivity(ACBrandInfoActivity.class, next).setup();
        ACBrandInfoActivity brand = brandController.get();
        brand.mTvBrand.performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_brand_name)).setText(" Polar ");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_model)).setText("P-200");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        StandInSession.await(brand::isFinishing);
        // Robolectric does not return the brand screen's result by itself, so it is handed to the
        // settings screen here.
        shadowOf(screen).receiveResult(next, Activity.RESULT_OK, shadowOf(brand).getResultIntent());
        layout(rv);
        // The brand typed as " Polar " comes back trimmed to "Polar".
        assertEquals("Polar", text(rv.getChildAt(1), R.id.tv_device_name));
    }

    @Test
    public void irTimingsAreAddedSwitchedOffAndDeleted() throws Exception {
        Intent intent = withPlug().putExtra("OgeIRDeviceModel", appliance(11, "Bedroom AC"));
        ActivityController<IRTimingListActivity> controller = Robolectric.buildActivity(IRTimingListActivity.class, intent).setup();
        IRTimingListActivity list = controller.get();
        ListView lv = (ListView) list.findViewById(R.id.lv_timing);
        // The empty-list view shows once the cloud has answered with no timings for appliance 11.
        StandInSession.await(() -> list.findViewById(R.id.tv_no_dingshi).getVisibility() == View.VISIBLE);

        // add: 07:30 on Mondays, cool at 24 °C
        list.findViewById(R.id.nav_bar).findViewById(R.id.uikit_nav_right).performClick();
        IRAddTimingActivity add = Robolectric.buildActivity(IRAddTimingActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((NumberPickerView) add.findViewById(R.id.picker_hour)).setPickedIndexRelativeToRaw(7);
        ((NumberPickerView) add.findViewById(R.id.picker_minute)).setPickedIndexRelativeToRaw(30);
        add.findViewById(R.id.iv_2).performClick();
        // One mode press, which the row later shows as cool.
        add.findViewById(R.id.tv_mode).performClick();
        // Two steps down end at the 24 °C the row shows.
        add.findViewById(R.id.tv_temp_down).performClick();
        add.findViewById(R.id.tv_temp_down).performClick();
        add.findViewById(R.id.nav_bar).findViewById(R.id.uikit_nav_right).performClick();
        StandInSession.await(add::isFinishing);
        List<JsonObject> stored = session.cloud.findDevice(DID).irTimings.get(11);
        assertEquals(1, stored.size());
        // Only iv_2 was tapped, so the period holds that single bit, 0x02.
        assertEquals(0x02, stored.get(0).get("period").getAsInt());

        // Pausing and resuming the list makes it fetch again, and the cloud now has the new
        // timing.
        controller.pause().resume();
        StandInSession.await(() -> lv.getAdapter().getCount() == 1);
        // getView with a null convertView builds a row directly, with no layout needed.
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("07:30", text(row, R.id.tv_time));
        assertEquals(list.getString(R.string.MODE) + ":" + list.getString(R.string.COOL), text(row, R.id.tv_mode));
        assertEquals(list.getString(R.string.TEMP) + ":24°C", text(row, R.id.tv_temp));

        // switch it off from the list
        row.findViewById(R.id.iv_used).performClick();
        // The switch goes through the cloud, so the test waits until the adapter's item reports
        // disabled.
        StandInSession.await(() -> !((OgeIrApplianceTiming) lv.getAdapter().getItem(0)).getEnabled());
        assertEquals(0, session.cloud.findDevice(DID).irTimings.get(11).get(0).get("enabled").getAsInt());

        // open it and delete it
        shadowOf(lv).performItemClick(0);
        IRAddTimingActivity edit = Robolectric.buildActivity(IRAddTimingActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The edit screen is opened on a stored timing, so it shows the delete button.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.btn_delete).getVisibility());
        edit.findViewById(R.id.btn_delete).performClick();
        StandInSession.await(edit::isFinishing);
        // The delete empties the appliance's timing list on the cloud.
        assertTrue(session.cloud.findDevice(DID).irTimings.get(11).isEmpty());
        controller.pause();
    }

    @Test
    public void oneKeyMatchLeftWhileListeningOrPastItsWindowStopsItsTimers() throws Exception {
        ActivityController<ACOneKeyMatchActivity> left = Robolectric.buildActivity(ACOneKeyMatchActivity.class, withPlug()).setup();
        awaitListening(left.get());
        // The first screen is left while listening. Its resend timer must not fire after it is
        // destroyed.
        left.pause().stop().destroy();
        ActivityController<ACOneKeyMatchActivity> controller = Robolectric.buildActivity(ACOneKeyMatchActivity.class, withPlug()).setup();
        ACOneKeyMatchActivity screen = controller.get();
        awaitListening(screen);
        // Counts the listen commands the plug has received so far, so any later resend would raise
        // the count.
        int listens = Collections.frequency(plug.getReceived(), "0x0201_21");
        assertTrue(plug.receiveIrSignal(1001));
        // the 30 s window ends before the server's second poll, which would have the result
        StandInSession.await(() -> session.http.requestCount("GetOneKeyMatchCodeResult") == 1);
        // Advancing the main looper 31 s carries it past the 30 s window, so the screen gives up
        // and shows the result view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, screen.mTvResult.getVisibility());
        // past the left screen's 12 s resend and the next poll: neither goes out
        Thread.sleep(13000);
        shadowOf(Looper.getMainLooper()).idle();
        // After 13 s neither screen has resent the listen command, and the server still has only
        // the one poll.
        assertEquals(listens, Collections.frequency(plug.getReceived(), "0x0201_21"));
        assertEquals(1, session.http.requestCount("GetOneKeyMatchCodeResult"));
        assertFalse(screen.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void settingsKeepTheCodeSetTheyWereGivenWhenTheLibraryLacksIt() throws Exception {
        OgeIRDeviceModel ac = appliance(12, "Hall AC");
        // 9999 is absent from the HTTP library, and the intent also carries a code set with that
        // id.
        ac.setCodesetID(9999);
        OgeInfraredCodeSet given = new OgeInfraredCodeSet();
        given.setCodeSetID(9999);
        given.setCodeSetType(2);
        Intent intent = withPlug().putExtra("OgeIRDeviceModel", ac).putExtra("OgeInfraredCodeSet", given);
        IRDeviceSettingActivity screen = Robolectric.buildActivity(IRDeviceSettingActivity.class, intent).setup().get();
        // Waits for the HTTP lookups to finish, so the failed detail fetch has already run before
        // the rows are read.
        AutomationScreensTest.awaitHttpReplies();
        RecyclerView rv = (RecyclerView) screen.findViewById(R.id.rv);
        layout(rv);
        // Row 2 is the learn row, and the learn screen still receives the given set 9999.
        rv.getChildAt(2).performClick();
        Intent learn = shadowOf(screen).getNextStartedActivity();
        assertEquals(9999, ((OgeInfraredCodeSet) learn.getSerializableExtra("OgeInfraredCodeSet")).getCodeSetID());
    }

    @Test
    public void aVirtualRemotesTimingIsEditedAndSwitchedInTheList() throws Exception {
        // A copy of the plug marked virtual, which replaces model in the intent below.
        OgeSwitchModel virtual = (OgeSwitchModel) model.copy();
        virtual.setVirtualDevice(true);
        Intent intent = withPlug().putExtra("OgeCommonDeviceModel", virtual).putExtra("OgeIRDeviceModel", appliance(11, "Bedroom AC"));
        IRTimingListActivity list = Robolectric.buildActivity(IRTimingListActivity.class, intent).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.lv_timing);
        // The first pass adds a timing at 07 through the nav button. The second opens that timing
        // and changes the hour to 08.
        for (int hour : new int[]{7, 8}) {
            if (hour == 7) {
                list.findViewById(R.id.nav_bar).findViewById(R.id.uikit_nav_right).performClick();
            } else {
                shadowOf(lv).performItemClick(0);
            }
            Intent next = shadowOf(list).getNextStartedActivity();
            IRAddTimingActivity edit = Robolectric.buildActivity(IRAddTimingActivity.class, next).setup().get();
            ((NumberPickerView) edit.findViewById(R.id.picker_hour)).setPickedIndexRelativeToRaw(hour);
            edit.findViewById(R.id.nav_bar).findViewById(R.id.uikit_nav_right).performClick();
            // Robolectric does not deliver the edit screen's result by itself, so it is handed to
            // the list.
            shadowOf(list).receiveResult(next, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        }
        // One row after both passes, so the second result replaced the timing instead of adding
        // another.
        assertEquals(1, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertTrue(text(row, R.id.tv_time).startsWith("08:"));
        row.findViewById(R.id.iv_used).performClick();
        // Checked right after the click with no await, so the switch is expected to apply at once.
        assertFalse(((OgeIrApplianceTiming) lv.getAdapter().getItem(0)).getEnabled());
    }

    /**
     * Waits until the screen listens. The command of onCreate can go out before the LAN link is
     * up; the screen then offers to start again, which the test does.
     */
    private static void awaitListening(ACOneKeyMatchActivity screen) throws Exception {
        // Either view ends the wait. The result view means the first command failed.
        StandInSession.await(() -> screen.mTvListening.getVisibility() == View.VISIBLE
                || screen.mTvResult.getVisibility() == View.VISIBLE);
        if (screen.mTvListening.getVisibility() != View.VISIBLE) {
            screen.mBtnCancel.performClick();
            StandInSession.await(() -> screen.mTvListening.getVisibility() == View.VISIBLE);
        }
    }

    /**
     * The keys of the AC screen of appliance 11 with the code set, once the screen has its details.
     */
    private RecyclerView acKeys(int codeSet) throws Exception {
        // Appliance 11 with the given code set. The AC screen loads that set's details from the
        // library.
        OgeIRDeviceModel ac = appliance(11, "Bedroom AC");
        ac.setCodesetID(codeSet);
        ACControlActivity screen = Robolectric.buildActivity(ACControlActivity.class,
                withPlug().putExtra("OgeIRDeviceModel", ac)).setup().get();
        // mOgeInfraredCodeSet is set once the details arrive, and the key rows are read only after
        // that.
        StandInSession.await(() -> screen.mOgeInfraredCodeSet != null);
        RecyclerView keys = (RecyclerView) screen.findViewById(R.id.rv);
        layout(keys);
        return keys;
    }

    /**
     * The rows of the appliance list after a new login, once there are that many.
     */
    private List<OgeIRDeviceModel> listedAfterLogin(int rows) throws Exception {
        // Logging out and in again makes the list load from the cloud instead of state kept from
        // earlier steps.
        SeeTimeSmartSDK.userLogout();
        session.login();
        StandInSession.await(() -> SeeTimeSmartSDK.getInstance().findDeviceModel(DID) != null);
        IRDeviceListActivity list = Robolectric.buildActivity(IRDeviceListActivity.class, withPlug()).setup().get();
        // The count includes the title rows and the add row. The returned list is the screen's own
        // mItemList.
        StandInSession.await(() -> list.mItemList.size() == rows);
        return list.mItemList;
    }

    private Intent withPlug() {
        Intent intent = new Intent(MyApplication.getInstance(), IRDeviceListActivity.class);
        // The screens read the plug's model from this extra. The virtual-remote test overrides it
        // with its copy by putting the same key again.
        intent.putExtra("OgeCommonDeviceModel", model);
        return intent;
    }

    private static OgeIRDeviceModel appliance(int applianceId, String name) {
        // An appliance of the plug with the given id and name, with list type 2. Callers add a
        // code set or brand when a test needs one.
        OgeIRDeviceModel ac = new OgeIRDeviceModel();
        ac.setDeviceID(DID);
        ac.setApplianceID(applianceId);
        ac.setApplianceName(name);
        ac.setListType(2);
        return ac;
    }

    private static String text(View row, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // row has no view with that id.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void layout(View view) {
        // Idling first applies pending adapter updates before the measure.
        shadowOf(Looper.getMainLooper()).idle();
        // A fixed 720 by 1280 pass lets RecyclerView create and bind its visible children, which
        // getChildAt then returns.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }
}
