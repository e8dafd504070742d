/*
 * Exercises the automation screens end to end against the session's cloud and HTTP servers: the
 * edit screen, the condition and task pickers reached from it, the list, and the save dialog.
 * setUp registers one plug with infrared and temperature attributes, binds it, adds an air
 * conditioner whose code set has one key code in the IR library, logs in and waits until the SDK
 * knows the device. The pick helper walks the chain edit → device chooser → action screen and
 * hands each result Intent back up in turn. Tests then read what the cloud stored for automation
 * 1.
 */
package com.dalvevio.superapp.DeviceModule.automation;

import static com.dalvevio.testsupport.StandInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevio.MyApplication;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.data.model.OgeAutomationModel;
import com.dalvevio.data.model.OgeAutomationTaskModel;
import com.dalvevio.standin.CloudStandInServer;
import com.dalvevio.standin.DeviceStandIn;
import com.dalvevio.superapp.DeviceModule.ir.ACConfigSignalActivity;
import com.dalvevio.superapp.DeviceModule.scene.TaskAddDelayActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.testsupport.StandInSession;
import com.dalvevio.uilib.CustomRenameDialog;
import com.dalvevio.uilib.accontrol.ACState;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Consumer;

/**
 * Automations made and changed through AutomationEditActivity and the condition/task pickers,
 * saved on the cloud stand-in. The plug has a temperature sensor and an IR remote for one air
 * conditioner, whose code set the HTTP stand-in's library serves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AutomationScreensTest {
    /**
     * The plug's device ID, used for the cloud device, its IR appliance and the saved
     * mainDeviceID.
     */
    private static final int DID = 0x6201;
    private static final int APPLIANCE = 11;
    /**
     * The only code set that the IR library holds a key code for; the last test adds an appliance
     * whose code set, 9999, it lacks.
     */
    private static final int CODE_SET = 1001;

    /**
     * JUnit makes a new instance for each test, so every test gets its own session, started in
     * setUp and stopped in tearDown.
     */
    private final StandInSession session = new StandInSession();

    @Before
    public void setUp() throws Exception {
        session.start();
        // The device, its attributes, the binding and the appliance are all set up before login,
        // so the login reads them.
        CloudStandInServer.Device plug = session.cloud.addDevice(DID, DeviceStandIn.PLUG, 1, "Hall plug");
        plug.productAttribute[5] = 1;// infrared
        plug.productAttribute[6] = 1;// temperature
        session.cloud.bind(session.user, plug, 1, "pw-6201");
        session.cloud.addIrAppliance(DID, APPLIANCE, "Bedroom AC", 2);
        plug.irAppliances.get(APPLIANCE).addProperty("codesetID", CODE_SET);
        // the code of the state ACConfigSignalActivity starts from (on, auto, 26 °C)
        session.http.irLibrary().putKeyCode(CODE_SET, new ACState().getIrkeyV1(), "C0DE26");
        session.login();
        // Screens look the device up through the SDK, so no test may open one before this model
        // exists.
        await(() -> SeeTimeSmartSDK.getInstance().findDeviceModel(DID) != null);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void createsAnAutomationWithAStateConditionAndThreeKindsOfTask() throws Exception {
        AutomationEditActivity edit = Robolectric.buildActivity(AutomationEditActivity.class).setup().get();

        // condition: the plug turns off
        pick(edit, R.id.rl_add_condition, action -> {
            // Waits for the four condition rows; row 2 carries the default temperature of 25, and
            // row 1, the one clicked, is the turn-off state.
            RecyclerView rv = layout(action, 4);
            assertEquals(String.format(action.getString(R.string.condition_temperature_above), 25),
                    text(rv.getChildAt(2)));
            rv.getChildAt(1).performClick();
            save(action);
        });
        // Once a condition is set, the top condition row shows and carries its description.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.task_condition_top).getVisibility());
        assertEquals(edit.getString(R.string.close_device), ((TextView) edit.findViewById(R.id.tv_desp)).getText());

        // task 1: turn the plug off after 5 s
        pick(edit, R.id.rl_add_task, action -> {
            RecyclerView rv = layout(action, 2);
            rv.getChildAt(1).performClick();
            action.findViewById(R.id.rl_delay).performClick();
            ShadowActivity.IntentForResult toDelay = shadowOf(action).getNextStartedActivityForResult();
            // No delay has been chosen yet, so 0 is passed to the delay list.
            assertEquals(0, toDelay.intent.getIntExtra(TaskChooseActionActivity.DELAY_TIME, -1));
            TaskAddDelayActivity delay = Robolectric.buildActivity(TaskAddDelayActivity.class, toDelay.intent)
                    .setup().get();
            RecyclerView rows = (RecyclerView) delay.findViewById(R.id.rv);
            layoutView(rows);
            // The rows start at 0 s, so index 5 is the 5 s preset; a preset answers without going
            // through the custom screen.
            rows.getChildAt(5).performClick();
            shadowOf(action).receiveResult(toDelay.intent, Activity.RESULT_OK, shadowOf(delay).getResultIntent());
            assertEquals("5" + action.getString(R.string.s_second),
                    ((TextView) action.findViewById(R.id.tv_delay)).getText().toString());
            save(action);
        });
        // task 2: the air conditioner's state, its code from the library
        pick(edit, R.id.rl_add_task, action -> {
            // The third row is the air conditioner, which only appears after the IR code set has
            // been fetched.
            RecyclerView rv = layout(action, 3);
            rv.getChildAt(2).performClick();
            ShadowActivity.IntentForResult toAc = shadowOf(action).getNextStartedActivityForResult();
            assertEquals(ACConfigSignalActivity.class.getName(), toAc.intent.getComponent().getClassName());
            ACConfigSignalActivity ac = Robolectric.buildActivity(ACConfigSignalActivity.class, toAc.intent)
                    .setup().get();
            // Saves the AC screen's initial state, whose key code setUp placed in the library.
            ac.findViewById(R.id.uikit_nav_right).performClick();
            shadowOf(action).receiveResult(toAc.intent, Activity.RESULT_OK, shadowOf(ac).getResultIntent());
            save(action);
        });
        RecyclerView tasks = (RecyclerView) edit.findViewById(R.id.rv);
        assertEquals(2, tasks.getAdapter().getItemCount());

        edit.findViewById(R.id.uikit_nav_right).performClick();
        CustomRenameDialog dialog = (CustomRenameDialog) ShadowDialog.getLatestDialog();
        // proposed: condition - first task, "etc." as there are more
        assertTrue(dialog.getText().startsWith(edit.getString(R.string.close_device) + "-"));
        // The spaces around the name are trimmed before saving, as the stored "Evening" shows.
        dialog.getEditText().setText("  Evening  ");
        dialog.findViewById(R.id.uikit_dialog_positive).performClick();
        await(edit::isFinishing);
        assertEquals(edit.getString(R.string.op_success), ShadowToast.getTextOfLatestToast());

        // A fresh cloud server numbers the first saved automation 1.
        JsonObject saved = session.cloud.getAutomation(1);
        assertEquals("Evening", saved.get("name").getAsString());
        assertTrue(saved.get("enable").getAsBoolean());
        assertEquals(DID, saved.get("mainDeviceID").getAsInt());
        assertEquals(1, saved.get("conditionType").getAsInt());
        JsonArray savedTasks = saved.getAsJsonArray("ogeAutomationTaskModels");
        assertEquals(2, savedTasks.size());
        assertEquals(5, savedTasks.get(0).getAsJsonObject().get("delayTime").getAsInt());
        JsonObject acTask = savedTasks.get(1).getAsJsonObject();
        assertEquals(2, acTask.get("actionType").getAsInt());
        // The action content ends with the code that the library served for that state.
        assertEquals("1_0_C0DE26", acTask.get("actionContent").getAsString());
        assertTrue(acTask.get("actionStateJson").getAsString().contains("\"applianceID\":" + APPLIANCE));
    }

    @Test
    public void opensAnAutomationFromTheListChangesItAndSavesTheUpdate() throws Exception {
        seedAutomation("Night");
        AutomationListActivity list = Robolectric.buildActivity(AutomationListActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv);
        // The list loads from the server asynchronously, so the test waits before it lays the rows
        // out.
        await(() -> rows.getAdapter().getItemCount() == 1);
        layoutView(rows);
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        // The list opens the edit screen with MODE 2; 1 is only the fallback used if the extra is
        // missing.
        assertEquals(2, open.getIntExtra(AutomationEditActivity.MODE, 1));

        AutomationEditActivity edit = Robolectric.buildActivity(AutomationEditActivity.class, open).setup().get();
        RecyclerView tasks = (RecyclerView) edit.findViewById(R.id.rv);
        await(() -> tasks.getAdapter().getItemCount() == 2);
        // the condition becomes "above a temperature", picked on the popup
        pick(edit, R.id.task_condition_top, action -> {
            RecyclerView rv = layout(action, 4);
            // Row 2 opens the temperature popup instead of selecting at once; confirming it
            // accepts the value it proposes.
            rv.getChildAt(2).performClick();
            View popup = popupRoot();
            popup.findViewById(R.id.uikit_popup_confirm).performClick();
            save(action);
        });
        // the first task is deleted with a long press
        layoutView(tasks);
        // A long press opens a sheet; its first item deletes the pressed task.
        tasks.getChildAt(0).performLongClick();
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.uikit_sheet_items)).getChildAt(0)
                .performClick();
        assertEquals(1, tasks.getAdapter().getItemCount());

        edit.findViewById(R.id.uikit_nav_right).performClick();
        CustomRenameDialog dialog = (CustomRenameDialog) ShadowDialog.getLatestDialog();
        // When editing, the dialog proposes the existing name rather than building one.
        assertEquals("Night", dialog.getText());
        dialog.findViewById(R.id.uikit_dialog_positive).performClick();
        await(edit::isFinishing);

        JsonObject saved = session.cloud.getAutomation(1);
        assertEquals("Night", saved.get("name").getAsString());
        assertEquals(2, saved.get("conditionType").getAsInt());
        // The confirmed popup value is stored as 250 in both the condition content and the state
        // JSON.
        assertEquals("1_250", saved.get("conditionContent").getAsString());
        assertEquals("{\"logicType\":1,\"temperature\":250}", saved.get("conditionStateJson").getAsString());
        assertEquals(1, saved.getAsJsonArray("ogeAutomationTaskModels").size());
        // seedAutomation adds -800 and then -900, so -900 remaining shows that the first row,
        // -800, was deleted.
        assertEquals(-900, saved.getAsJsonArray("ogeAutomationTaskModels").get(0).getAsJsonObject()
                .get("taskID").getAsInt());
    }

    @Test
    public void refusesAnAutomationWithoutTaskConditionOrNameAndSavesTheProposedName() throws Exception {
        AutomationEditActivity edit = Robolectric.buildActivity(AutomationEditActivity.class).setup().get();
        View saveButton = edit.findViewById(R.id.uikit_nav_right);
        // The missing task is reported before the missing condition.
        saveButton.performClick();
        assertEquals(edit.getString(R.string.please_add_a_task), ShadowToast.getTextOfLatestToast());

        // two tasks: the proposed name gets "etc" and passes 32 characters, so the screen cuts it
        pick(edit, R.id.rl_add_task, AutomationScreensTest::save);
        pick(edit, R.id.rl_add_task, AutomationScreensTest::save);
        saveButton.performClick();
        assertEquals(edit.getString(R.string.please_add_a_condition), ShadowToast.getTextOfLatestToast());

        // condition: above the temperature the popup proposes; its text holds a two-byte "°"
        pick(edit, R.id.rl_add_condition, action -> {
            layout(action, 4).getChildAt(2).performClick();
            popupRoot().findViewById(R.id.uikit_popup_confirm).performClick();
            save(action);
        });
        saveButton.performClick();
        CustomRenameDialog dialog = (CustomRenameDialog) ShadowDialog.getLatestDialog();
        String proposed = dialog.getText();
        // Condition text plus "etc" runs past 32 characters, so the proposal is cut to exactly 32.
        assertEquals(32, proposed.length());
        assertTrue(proposed.contains("°"));
        // A name of spaces only counts as empty once trimmed.
        dialog.getEditText().setText("   ");
        dialog.findViewById(R.id.uikit_dialog_positive).performClick();
        assertEquals(edit.getString(R.string.uikit_name_empty), ShadowToast.getTextOfLatestToast());
        // This name is 45 characters, so it is refused; the dialog stays up and nothing reaches
        // the server.
        dialog.getEditText().setText("A name much longer than thirty-two characters");
        dialog.findViewById(R.id.uikit_dialog_positive).performClick();
        assertEquals(edit.getString(R.string.not_more_than_32), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(edit.isFinishing());
        assertNull(session.cloud.getAutomation(1));

        // The cut 32-character proposal passes both checks and is stored unchanged.
        dialog.getEditText().setText(proposed);
        dialog.findViewById(R.id.uikit_dialog_positive).performClick();
        await(edit::isFinishing);
        assertEquals(proposed, session.cloud.getAutomation(1).get("name").getAsString());
    }

    @Test
    public void anApplianceWhoseCodeSetTheLibraryLacksGetsNoAcRow() throws Exception {
        // A second AC is added, with a code set that the library has no entry for.
        session.cloud.addIrAppliance(DID, 12, "Hall AC", 2);
        session.cloud.findDevice(DID).irAppliances.get(12).addProperty("codesetID", 9999);
        AutomationEditActivity edit = Robolectric.buildActivity(AutomationEditActivity.class).setup().get();
        pick(edit, R.id.rl_add_task, action -> {
            RecyclerView rv = layout(action, 3);
            // The Consumer cannot throw checked exceptions, so await's exception is rethrown as an
            // AssertionError.
            try {
                // Both code sets must have been requested, and every reply handled, before the row
                // count is checked; otherwise a late reply could still add a row.
                await(() -> session.http.requestCount("GetInfraredCodeSetDetailInfo") == 2);
                awaitHttpReplies();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // the two plug actions and the AC of code set 1001 only
            assertEquals(3, rv.getAdapter().getItemCount());
            save(action);
        });
    }

    /**
     * Until okhttp has no call left, then runs the replies' callbacks it posted.
     */
    public static void awaitHttpReplies() throws Exception {
        // OkHttpUtils keeps its client in a private field, so reflection is the way to reach its
        // Dispatcher.
        Field client = OkHttpUtils.class.getDeclaredField("mOkHttpClient");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(OkHttpUtils.getInstance())).dispatcher();
        await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // Reply callbacks are posted to the main looper and only run when it is idled, after the
        // dispatcher is empty.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The add row (or the condition row) leads through TaskChooseDeviceActivity (when it is an add
     * row) to TaskChooseActionActivity, where pickAndSave works; the chosen task goes back to the
     * edit screen as the pickers answer.
     */
    private void pick(AutomationEditActivity edit, int rowId, Consumer<TaskChooseActionActivity> pickAndSave) {
        // The clicked row starts its picker for a result; that request is taken from the edit
        // screen's shadow.
        edit.findViewById(rowId).performClick();
        ShadowActivity.IntentForResult first = shadowOf(edit).getNextStartedActivityForResult();
        // The condition row opens the action screen directly, with no device chooser in between.
        if (rowId == R.id.task_condition_top) {
            TaskChooseActionActivity action = Robolectric.buildActivity(TaskChooseActionActivity.class,
                    first.intent).setup().get();
            pickAndSave.accept(action);
            assertTrue(action.isFinishing());
            shadowOf(edit).receiveResult(first.intent, Activity.RESULT_OK, shadowOf(action).getResultIntent());
            return;
        }
        assertEquals(TaskChooseDeviceActivity.class.getName(), first.intent.getComponent().getClassName());
        TaskChooseDeviceActivity chooser = Robolectric.buildActivity(TaskChooseDeviceActivity.class, first.intent)
                .setup().get();
        RecyclerView devices = (RecyclerView) chooser.findViewById(R.id.rv);
        layoutView(devices);
        // The plug is the only bound device, so it is row 0.
        devices.getChildAt(0).performClick();
        ShadowActivity.IntentForResult second = shadowOf(chooser).getNextStartedActivityForResult();
        TaskChooseActionActivity action = Robolectric.buildActivity(TaskChooseActionActivity.class, second.intent)
                .setup().get();
        pickAndSave.accept(action);
        assertTrue(action.isFinishing());
        // Results go back from the bottom up: the action's result makes the chooser finish, and
        // the chooser's result, which carries the pick, then goes to the edit screen.
        shadowOf(chooser).receiveResult(second.intent, Activity.RESULT_OK, shadowOf(action).getResultIntent());
        assertTrue(chooser.isFinishing());
        shadowOf(edit).receiveResult(first.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
    }

    /**
     * Puts an automation with a "turn on" condition and two tasks on the server through the SDK.
     */
    private void seedAutomation(String name) throws Exception {
        OgeAutomationModel model = new OgeAutomationModel();
        model.setName(name);
        model.setEnable(true);
        model.setPeriod(-2);
        model.setStartTime(OgeAutomationModel.getTodayZeroSecond());
        model.setEndTime(OgeAutomationModel.getTomorrowZeroSecond());
        model.setMainDeviceID(DID);
        model.setMainDeviceName("Hall plug");
        model.setConditionType(1);
        model.setConditionContent("Turn on");
        model.setConditionDesp("Turn on");
        // The order matters: the update test expects -900 to survive after the first row is
        // deleted.
        for (int id : new int[]{-800, -900}) {
            OgeAutomationTaskModel task = new OgeAutomationTaskModel();
            task.setTaskID(id);
            task.setDeviceID(DID);
            task.setDeviceName("Hall plug");
            task.setActionType(1);
            task.setActionContent("Turn off");
            task.setActionDesp("Turn off");
            model.getOgeAutomationTaskModels().add(task);
        }
        // A one-element array lets the anonymous callback set a flag that await can read.
        final boolean[] done = new boolean[1];
        SeeTimeSmartSDK.addAutomation(model, new com.dalvevio.common2.DefaultResponseCallback() {
            @Override
            public void success(com.dalvevio.common2.IRequest request, com.dalvevio.common2.IResponse response) {
                done[0] = true;
            }
        });
        // Only success sets done, so the wait ends only once the server has accepted the
        // automation.
        await(() -> done[0]);
    }

    /**
     * The right button; on a new pick the first action is checked already.
     */
    private static void save(TaskChooseActionActivity action) {
        action.findViewById(R.id.uikit_nav_right).performClick();
    }

    /**
     * The action list once it holds at least count rows (IR rows come from the servers), laid out.
     */
    private static RecyclerView layout(TaskChooseActionActivity action, int count) {
        RecyclerView rv = (RecyclerView) action.findViewById(R.id.rv);
        try {
            // At least count rather than exactly count, because IR rows arrive later from the
            // servers.
            await(() -> rv.getAdapter().getItemCount() >= count);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        layoutView(rv);
        return rv;
    }

    private static void layoutView(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    private static String text(View row) {
        // Reads the label of a row in the action list.
        return ((TextView) row.findViewById(R.id.tv_action_name)).getText().toString();
    }

    /**
     * The root view of the popup window on screen (the temperature picker).
     */
    @SuppressWarnings("unchecked")
    private static View popupRoot() {
        try {
            // WindowManagerGlobal is reached through reflection, and getWindowViews lists the root
            // view of each window added, which includes the popup.
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            List<View> views = (List<View>) global.getMethod("getWindowViews").invoke(instance);
            // Scanning from the end finds the most recently added window that holds a confirm
            // button.
            for (int i = views.size() - 1; i >= 0; i--) {
                if (views.get(i).findViewById(R.id.uikit_popup_confirm) != null) {
                    return views.get(i);
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // No window holds the confirm button, so the popup never opened.
        throw new AssertionError("no popup on screen");
    }
}
