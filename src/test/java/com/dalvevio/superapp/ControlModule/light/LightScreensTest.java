/*
 * Drives the light screens end to end against a DeviceStandIn lamp. setUp starts the lamp, puts a
 * matching OgeLightModel in the SDK's device list, and stores a user-device relation holding the
 * encrypted password. It then binds DeviceTcpConnectService and waits for the first state answer,
 * so every screen opens already linked. Each test clicks through LightControlActivity, the timing
 * forms, the scene list and editor, or the colour game. It then uses await() until both the lamp's
 * own state and the model show the change. tearDown destroys the service, stops the lamp, drops
 * all TCP connections and clears the device list, so no link carries over into the next test.
 */
package com.dalvevio.superapp.ControlModule.light;

import android.content.Intent;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.dalvevio.MyApplication;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.AESPaddingUtils;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeDeviceOfUser;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.bll.DataManager;
import com.dalvevio.data.model.OgeLightModel;
import com.dalvevio.data.model.OgeLightScene;
import com.dalvevio.data.model.OgeLightTiming;
import com.dalvevio.superapp.ControlModule.light.scene.SceneListActvity;
import com.dalvevio.superapp.ControlModule.light.scene.SceneSettingActivity;
import com.dalvevio.testsupport.StandInSession;
import com.dalvevio.uilib.ColorPickerView;
import com.dalvevio.uilib.CustomRenameDialog;
import com.dalvevio.uilib.NumberPickerView;
import com.dalvevio.service.DeviceTcpConnectService;
import com.dalvevio.standin.DeviceStandIn;
import com.dalvevio.superapp.ControlModule.light.hd.PigColorActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.udp.TCPCenter;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.dalvevio.testsupport.StandInSession.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The light screens driven as a user would, against a stand-in lamp on 127.0.0.41 that the app
 * reaches on the LAN.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LightScreensTest {
    private static final String LAMP_IP = "127.0.0.41";
    /**
     * The same id is given to the lamp, the model and the relation, so the link matches all three.
     */
    private static final int DID = 0x5841;
    private static final String PASSWORD = "pw-lamp";

    private DeviceStandIn lamp;
    private OgeLightModel model;
    private ServiceController<DeviceTcpConnectService> service;

    @Before
    public void setUp() throws Exception {
        // The lamp uses the same id, name and password as the model and the relation below.
        lamp = new DeviceStandIn(DID, DeviceStandIn.LIGHT, 1, LAMP_IP, "Lamp", PASSWORD);
        lamp.start(LAMP_IP);
        model = new OgeLightModel();
        model.setDeviceID(DID);
        model.setDeviceName("Lamp");
        model.setDeviceMainType(8);
        model.setDeviceSubType(1);
        model.setDeviceIp(LAMP_IP);
        model.setResetVersion(lamp.getResetVersion());
        // The first two attribute bytes 50 and 50 give a ratio of 50/(50+50) = 0.5. The third byte
        // is 0, which the km36 test changes.
        model.setProductAttribute(new byte[]{50, 50, 0, 0, 0, 0, 0, 0});
        // LOCAL_LINE marks the lamp as reachable on the LAN.
        model.setOnLineState(OgeCommonDeviceModel.LOCAL_LINE);
        // The screens and the service look the lamp up in this shared list; tearDown clears it.
        SeeTimeSmartSDK.getInstance().getDeviceModels().add(model);
        OgeDeviceOfUser relation = new OgeDeviceOfUser();
        relation.setUid(SeeTimeSmartSDK.getInstance().getUid());
        relation.setDeviceId(DID);
        relation.setUserType(1);
        // The relation stores the password encrypted with AESPaddingUtils under the SDK's current
        // user id.
        relation.setPasswrod(AESPaddingUtils.encode(PASSWORD));
        relation.save();
        service = StandInSession.bindLinkService(model);
        // The app is linked to the lamp (the service's first state query is answered) before a
        // screen opens, as after the device list; the link's login runs on the main looper.
        final List<Object> states = new CopyOnWriteArrayList<>();
        service.get().addQuerySuccessCallback(states::add);
        await(() -> !states.isEmpty());
    }

    @After
    public void tearDown() {
        // The service is destroyed before the lamp stops, then any remaining connections are
        // removed so the next test's lamp starts with none.
        service.destroy();
        lamp.stop();
        TCPCenter.getInstance().removeAllConnections();
        SeeTimeSmartSDK.getInstance().getDeviceModels().clear();
    }

    private ActivityController<LightControlActivity> openLight(int focus) {
        Intent intent = new Intent(MyApplication.getInstance(), LightControlActivity.class);
        // Screens read the model from the "OgeCommonDeviceModel" extra. Focus selects the page: 0
        // is control, 1 is interaction and 2 is timings.
        intent.putExtra("OgeCommonDeviceModel", model);
        intent.putExtra("focus", focus);
        return Robolectric.buildActivity(LightControlActivity.class, intent).setup();
    }

    @Test
    public void lightOpensFromItsModelAndSwitchesOnAndOff() throws Exception {
        LightControlActivity activity = openLight(0).get();
        View power = activity.findViewById(R.id.iv_in_lingt);

        // Each click toggles the power; the wait needs both the lamp and the model to agree.
        power.performClick();
        await(() -> lamp.isOn() && model.isSwitchState());

        power.performClick();
        await(() -> !lamp.isOn() && !model.isSwitchState());
    }

    @Test
    public void pickedColourAndBrightnessReachTheLamp() throws Exception {
        LightControlActivity activity = openLight(0).get();
        ColorPickerView picker = (ColorPickerView) activity.findViewById(R.id.color_picker_colorful);
        // Vertical centre of the picker; both touch points use this row.
        float cy = picker.getHeight() / 2f;
        // Down inside the wheel, up past its right rim: pure red.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, picker.getWidth() / 2f + 5, cy, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, picker.getWidth() * 2f, cy, 0));
        await(() -> model.getRGB()[0] == 255 && lamp.isOn());
        assertArrayEquals(new int[]{255, 0, 0}, model.getRGB());
        // Only the first six bytes are compared, which are the R, G and B channels of the device
        // record.
        assertArrayEquals(Arrays.copyOf(model.getRGBWT(), 6), Arrays.copyOf(lamp.getRgbwt(), 6));

        // The upper brightness bar at half: halfway between the colour's balancing white and 100.
        SeekBar upper = (SeekBar) activity.findViewById(R.id.ll_seek_2).findViewById(R.id.seekbar_light);
        int best = model.getBestWByRGB();
        // The upper bar maps 0..100 onto best..100. With best = 40, a bar at 50 gives
        // (int)(50*60/100.0)+40 = 70.
        final int expected = (int) (50 * (100 - best) / 100.0) + best;
        upper.setProgress(50);
        // setProgress alone sends nothing; calling the listener's stop-tracking method sends the
        // value, as the end of a drag would.
        shadowOf(upper).getOnSeekBarChangeListener().onStopTrackingTouch(upper);
        // Waits until W is right and all ten RGBWT bytes on the lamp match the model.
        await(() -> model.getW() == expected && Arrays.equals(model.getRGBWT(), lamp.getRgbwt()));
    }

    @Test
    public void timingIsAddedEditedSwitchedOffAndDeleted() throws Exception {
        ActivityController<LightControlActivity> controller = openLight(2);
        LightControlActivity activity = controller.get();

        // Add: the menu's last entry opens a new custom timing at 07:30.
        activity.findViewById(R.id.rl_right_menu_order).performClick();
        PopupWindow menu = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView().findViewById(R.id.uikit_popup_items)).getChildAt(3).performClick();
        // startNext checks the class of the started screen and builds it from the intent.
        LightTimingSetActivity add = startNext(activity, LightTimingSetActivity.class);
        ((NumberPickerView) add.findViewById(R.id.picker_hour)).setPickedIndexRelativeToRaw(7);
        ((NumberPickerView) add.findViewById(R.id.picker_minute)).setPickedIndexRelativeToRaw(30);
        add.findViewById(R.id.uikit_nav_right).performClick();
        // Waits until the lamp holds the timing and the form has closed.
        await(() -> lamp.getTimingCount() == 1 && add.isFinishing());

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.order_recycler_view);
        // Pausing and resuming the activity makes the timing list fill again from the lamp.
        controller.pause().resume();
        await(() -> list.getAdapter().getItemCount() == 1);

        // Edit: name through the name screen, two repeat days.
        rowOf(list).performClick();
        // Clicking the row opens the same form in edit mode.
        LightTimingSetActivity edit = startNext(activity, LightTimingSetActivity.class);
        edit.findViewById(R.id.rl_order_tag).performClick();
        LightTimingSetNameActivity name = startNext(edit, LightTimingSetNameActivity.class);
        ((EditText) name.findViewById(R.id.et_timing_name)).setText("Reading");
        name.findViewById(R.id.uikit_nav_right).performClick();
        // The repeat row opens a day popup; its first and third rows each toggle one day.
        edit.findViewById(R.id.rl_order_rep).performClick();
        PopupWindow days = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        ViewGroup dayRows = (ViewGroup) ((ViewGroup) days.getContentView().findViewById(R.id.uikit_popup_content)).getChildAt(0);
        dayRows.getChildAt(0).performClick();
        dayRows.getChildAt(2).performClick();
        edit.findViewById(R.id.uikit_nav_right).performClick();
        await(edit::isFinishing);
        // queryTimings asks the lamp, so the checks below read what the lamp stored, not the app's
        // copy.
        OgeLightTiming stored = queryTimings().get(0);
        assertEquals("Reading", stored.getTimingName());
        // The period is masked to its low 8 bits, so exactly two day bits must be set.
        assertEquals(2, Integer.bitCount(stored.getPeriod() & 0xFF));
        // The code holds minutes since midnight: 7*60+30 = 450.
        assertEquals(7 * 60 + 30, stored.getCode());
        // A used value of 1 means the timing is on; the toggle below turns it to 0.
        assertEquals(1, stored.getUsed());

        // Switch it off, then delete it.
        controller.pause().resume();
        await(() -> list.getAdapter().getItemCount() == 1);
        rowOf(list).findViewById(R.id.iv_timing_toggle).performClick();
        await(() -> queryTimings().get(0).getUsed() == 0);
        rowOf(list).findViewById(R.id.tv_timing_delete).performClick();
        // Deleting removes the timing from the lamp and from the list.
        await(() -> lamp.getTimingCount() == 0 && list.getAdapter().getItemCount() == 0);
        // Closed, so its timing query loop (SystemClock.sleep does not wait under Robolectric) ends
        // here rather than flooding the next test's lamp on the same address.
        controller.pause().stop().destroy();
    }

    @Test
    public void sceneIsCreatedAppliedRenamedAndDeleted() throws Exception {
        // The scene list opens from the model alone and asks the lamp for its scenes.
        Intent intent = new Intent(MyApplication.getInstance(), SceneListActvity.class);
        intent.putExtra("OgeCommonDeviceModel", model);
        ActivityController<SceneListActvity> controller = Robolectric.buildActivity(SceneListActvity.class, intent).setup();
        SceneListActvity activity = controller.get();
        ListView list = (ListView) activity.findViewById(R.id.lv_scene);
        // The list always shows four slots, empty ones included.
        await(() -> list.getAdapter().getCount() == 4);

        // Create: edit an empty slot, pick the breathing effect (shown on the lamp at once), name it.
        rowOf(list).findViewById(R.id.iv_edit).performClick();
        // The editor is started for a result, so the test builds it from the recorded intent.
        Intent editIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        SceneSettingActivity edit = Robolectric.buildActivity(SceneSettingActivity.class, editIntent).setup().get();
        View panel = edit.findViewById(R.id.ll_normal_panel);
        // style_3 is the breathing effect; the editor sends it to the lamp straight away.
        panel.findViewById(R.id.style_3).performClick();
        await(() -> lamp.getEffect() == OgeLightTiming.BREATHING && lamp.isOn());
        panel.findViewById(R.id.rl_right_menu).performClick();
        CustomRenameDialog rename = (CustomRenameDialog) ShadowDialog.getLatestDialog();
        rename.getEditText().setText("Evening");
        rename.findViewById(R.id.uikit_dialog_positive).performClick();
        // Confirming the name saves the scene on the lamp and closes the editor.
        await(() -> lamp.getSceneCount() == 1 && edit.isFinishing());

        // The list reads it back from the lamp.
        controller.pause().resume();
        // Once read back from the lamp, slot 0 is no longer reset.
        await(() -> !((OgeLightScene) list.getAdapter().getItem(0)).isReseted());
        OgeLightScene scene = (OgeLightScene) list.getAdapter().getItem(0);
        assertEquals("Evening", scene.getName());
        assertEquals(OgeLightTiming.BREATHING, scene.getStyle());

        // Apply it: the editor shows it on the lamp as soon as a value changes.
        lamp.pressSwitch(false);
        // The lamp was switched off first, so lamp.isOn() below shows that the editor switched it
        // on.
        rowOf(list).findViewById(R.id.iv_edit).performClick();
        editIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        SceneSettingActivity apply = Robolectric.buildActivity(SceneSettingActivity.class, editIntent).setup().get();
        // style_4 is the twinkle effect, and changing it is what sends the scene to the lamp.
        apply.findViewById(R.id.ll_normal_panel).findViewById(R.id.style_4).performClick();
        await(() -> lamp.isOn() && lamp.getEffect() == OgeLightTiming.TWINKLE);
        // The lamp's colour bytes must equal the scene's R, G and B.
        assertArrayEquals(Arrays.copyOf(scene.getRGBWT(), 6), Arrays.copyOf(lamp.getRgbwt(), 6));

        // Delete: reset the slot.
        rowOf(list).findViewById(R.id.iv_reset).performClick();
        // Confirming the reset dialog clears the slot on the lamp and marks it reset in the list.
        ShadowDialog.getLatestDialog().findViewById(R.id.uikit_dialog_positive).performClick();
        await(() -> lamp.getSceneCount() == 0);
        assertTrue(((OgeLightScene) list.getAdapter().getItem(0)).isReseted());
    }

    @Test
    public void sceneUpperWhiteBarCountsFromTheScenesOwnBaseline() throws Exception {
        // A scene that is not reset and holds only blue at 128, so its baseline differs from the
        // model's current colour.
        OgeLightScene scene = new OgeLightScene();
        scene.setReseted(false);
        scene.setRGB(0, 0, 128);
        SceneSettingActivity edit = Robolectric.buildActivity(SceneSettingActivity.class, sceneEditor(scene)).setup().get();
        // The baseline comes from the scene's own colour and the lamp's ratio, not from the model.
        int base = scene.getBaseW(model.getRatio());
        SeekBar upper = (SeekBar) edit.findViewById(R.id.ll_seek_2).findViewById(R.id.seekbar_light);
        upper.setProgress(50);
        shadowOf(upper).getOnSeekBarChangeListener().onStopTrackingTouch(upper);
        OgeLightScene shown = new OgeLightScene();
        await(() -> {
            // The lamp's raw bytes are decoded through an OgeLightScene, so W is compared on the
            // 0..100 scale.
            shown.setRGBWT(lamp.getRgbwt());
            return shown.getW() == (int) (50 * (100 - base) / 100.0) + base;
        });
    }

    @Test
    public void timingFormAndSceneEditorOpenedWithoutTheirLampJustClose() {
        Intent timing = new Intent(MyApplication.getInstance(), LightTimingSetActivity.class);
        timing.putExtra("type", LightTimingSetActivity.TYPE_CUSTOM);
        // The timing intent has no model, and the scene editor's model extra is removed. Each
        // screen marks itself finishing during create.
        assertTrue(Robolectric.buildActivity(LightTimingSetActivity.class, timing).create().destroy().get().isFinishing());
        Intent editor = sceneEditor(new OgeLightScene());
        editor.removeExtra("OgeCommonDeviceModel");
        assertTrue(Robolectric.buildActivity(SceneSettingActivity.class, editor).create().destroy().get().isFinishing());
    }

    @Test
    public void eventTimingWithoutAReminderShowsTheDefaultDays() {
        OgeLightTiming event = new OgeLightTiming();
        // An event timing a day ahead, given in seconds, with no reminder set.
        event.setExecuteTime(System.currentTimeMillis() / 1000 + 86400);
        Intent intent = new Intent(MyApplication.getInstance(), LightTimingSetActivity.class);
        intent.putExtra("OgeCommonDeviceModel", model);
        intent.putExtra("isModify", true);
        intent.putExtra(LightTimingSetActivity.TIMING, event);
        LightTimingSetActivity edit = Robolectric.buildActivity(LightTimingSetActivity.class, intent).setup().get();
        TextView remind = (TextView) edit.findViewById(R.id.rl_order_remind).findViewById(R.id.order_tag_content_tv);
        // With no reminder, the remind row shows DEFAULT_REMIND_DAYS in the format string.
        assertEquals(String.format(edit.getString(R.string.format_string_remind), LightTimingSetActivity.DEFAULT_REMIND_DAYS),
                remind.getText().toString());
    }

    private Intent sceneEditor(OgeLightScene scene) {
        Intent intent = new Intent(MyApplication.getInstance(), SceneSettingActivity.class);
        intent.putExtra("OgeCommonDeviceModel", model);
        intent.putExtra(SceneSettingActivity.SCENES, new ArrayList<>(Arrays.asList(scene)));
        intent.putExtra(SceneSettingActivity.SCENE, scene);
        return intent;
    }

    @Test
    public void km36SceneButtonTurnsSceneFourOnAndOffInControlAndSceneEditor() throws Exception {
        // This changes the shared model's attribute array in place, making the lamp a T2C_CW kind
        // that shows the km36 button.
        model.getProductAttribute()[2] = OgeLightModel.LIGHT_TYPE_T2C_CW;
        toggleSceneFour(openLight(0).get().findViewById(R.id.tv_km36_style));

        Intent intent = new Intent(MyApplication.getInstance(), SceneListActvity.class);
        intent.putExtra("OgeCommonDeviceModel", model);
        SceneListActvity scenes = Robolectric.buildActivity(SceneListActvity.class, intent).setup().get();
        ListView list = (ListView) scenes.findViewById(R.id.lv_scene);
        await(() -> list.getAdapter().getCount() == 4);
        rowOf(list).findViewById(R.id.iv_edit).performClick();
        SceneSettingActivity editor = Robolectric.buildActivity(SceneSettingActivity.class,
                shadowOf(scenes).getNextStartedActivityForResult().intent).setup().get();
        toggleSceneFour(editor.findViewById(R.id.ll_km36_panel).findViewById(R.id.tv_km36_style));
    }

    /** Two taps: scene 4 on the lamp, then off again; each waits for the screen to show it too. */
    private void toggleSceneFour(View button) throws Exception {
        button.performClick();
        // Scene 4 shows as the twinkle effect, and the button must also become selected.
        await(() -> lamp.getEffect() == OgeLightTiming.TWINKLE && button.isSelected());
        button.performClick();
        // Off means effect 0 on the lamp and the button no longer selected.
        await(() -> lamp.getEffect() == 0 && !button.isSelected());
    }

    @Test
    public void colourGameFromTheInteractionPageColoursTheLamp() throws Exception {
        LightControlActivity activity = openLight(1).get();
        activity.findViewById(R.id.ll_game_1).performClick();
        // The game screen is started by the click and built from its intent.
        Intent game = shadowOf(activity).getNextStartedActivity();
        PigColorActivity pig = Robolectric.buildActivity(PigColorActivity.class, game).setup().get();
        GridView colours = (GridView) pig.findViewById(R.id.gv_colors);
        // the sixth block is blue
        colours.performItemClick(null, 5, 5);
        await(() -> lamp.isOn() && Arrays.equals(model.getRGB(), new int[]{0, 0, 255})
                && Arrays.equals(lamp.getRgbwt(), model.getRGBWT()));

        // back goes to the lamp's interaction page again
        pig.onBackPressed();
        // Back starts the control screen again with focus 1, the interaction page.
        assertEquals(1, shadowOf(pig).getNextStartedActivity().getIntExtra("focus", 0));
    }

    @Test
    public void lampThatDoesNotAnswerShowsTheTimeoutMessage() throws Exception {
        Intent intent = new Intent(MyApplication.getInstance(), LightTimingSetActivity.class);
        intent.putExtra("OgeCommonDeviceModel", model);
        intent.putExtra("type", LightTimingSetActivity.TYPE_CUSTOM);
        LightTimingSetActivity add = Robolectric.buildActivity(LightTimingSetActivity.class, intent).setup().get();
        // The screen opens first, then the lamp stops, so the save request gets no answer.
        lamp.stop();
        int timeout = DataManager.REQUEST_TIMEOUT;
        // REQUEST_TIMEOUT is static and shared, so it is lowered only for this wait and restored
        // in finally.
        DataManager.REQUEST_TIMEOUT = 1000;
        try {
            add.findViewById(R.id.uikit_nav_right).performClick();
            String message = add.getString(R.string.op_timeout);
            await(() -> message.equals(ShadowToast.getTextOfLatestToast()));
            // The form stays open, ready to send again.
            assertFalse(add.isFinishing());
            // After the timeout the send button is enabled again.
            assertTrue(add.findViewById(R.id.uikit_nav_right).isEnabled());
        } finally {
            DataManager.REQUEST_TIMEOUT = timeout;
        }
    }

    private List<OgeLightTiming> queryTimings() throws Exception {
        // A list that await() can poll while the callback adds the answer.
        final List<List<OgeLightTiming>> result = new CopyOnWriteArrayList<>();
        SeeTimeSmartSDK.queryTimings(model, new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                result.add((List<OgeLightTiming>) response.getResult());
            }
        });
        await(() -> !result.isEmpty());
        // Only the first answer is returned.
        return result.get(0);
    }

    /**
     * The first row, after a layout pass.
     */
    private static View rowOf(ViewGroup list) {
        // An exact 480x800 measure and layout makes the list create its first row. getChildAt
        // returns null if the list is empty.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(0);
    }

    private static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails here if the click opened a different screen, before that screen is built.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
