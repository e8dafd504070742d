package com.dalvevio.superapp.MessageModule;

import static com.dalvevio.testsupport.StandInSession.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevio.data.model.OgeUserMessage;
import com.dalvevio.superapp.R;
import com.dalvevio.testsupport.StandInSession;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The automation messages (TYPE 1) the cloud stand-in pushes to the logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {

    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = new StandInSession().start();
        // another user's message first, so server ids and local row ids differ
        session.cloud.addMessage(session.cloud.addUser("bob", "pw", "Bob"), 8, "Other", "");
        // Login comes after Bob's message, so that message is already on the server and takes the
        // first server id.
        session.login();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private static int stored() {
        // Every stored row has a positive id, so this counts the whole local table, whatever the
        // user or type.
        return OgeUserMessage.where("id > ?", "0").find(OgeUserMessage.class).size();
    }

    private JsonObject push(int type, String title) throws Exception {
        final int before = stored();
        JsonObject m = session.cloud.addMessage(session.user, type, title, "");
        // Waiting for exactly one more row ties the return to this message reaching the device. A
        // message the app never stores would make this wait time out.
        await(() -> stored() == before + 1);
        return m;
    }

    private MessageAutomationActivity open() {
        Intent intent = new Intent().putExtra("TYPE", 1);
        // visible() attaches the activity's window so that its views can be measured and laid out
        // below.
        return Robolectric.buildActivity(MessageAutomationActivity.class, intent).setup().visible().get();
    }

    private static String title(RecyclerView rv, int position) {
        // Robolectric runs no layout pass of its own. Without this measure and the 480×800 layout,
        // findViewHolderForAdapterPosition returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title))
                .getText().toString();
    }

    @Test
    public void listsTheUsersAutomationMessagesAndMarksThemRead() throws Exception {
        final JsonObject night = push(8, "Night");
        push(7, "A scene");
        MessageAutomationActivity activity = open();
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv);
        // Of the two pushed messages only "Night" (type 8) is listed, so the count is 1.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(String.format(activity.getString(R.string.auto_title_format), "Night"), title(rv, 0));
        // shown means read, on the server too; the scene message stays unread
        await(() -> night.get("operateResult").getAsInt() == 1
                && OgeUserMessage.findUserMessageByUidAndType(session.user.uid, 8, 1).size() == 1);
        // The type 7 message is still stored unread, so opening the list does not mark every
        // message read.
        assertEquals(1, OgeUserMessage.findUserMessageByUidAndType(session.user.uid, 7, 0).size());
    }

    @Test
    public void refreshBringsNewMessages() throws Exception {
        push(8, "First");
        MessageAutomationActivity activity = open();
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv);
        push(8, "Second");
        // onRefresh is called directly and reloads the list on the spot; the newer message
        // "Second" comes first.
        activity.onRefresh();
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(String.format(activity.getString(R.string.auto_title_format), "Second"), title(rv, 0));
    }

    @Test
    public void deletesOneByLongPressThenAll() throws Exception {
        push(8, "Old");
        push(8, "New");
        push(8, "Newest");
        MessageAutomationActivity activity = open();
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv);
        // The call is made only for its layout pass, so that view holders exist for the long
        // press.
        title(rv, 0);
        // Position 1 is "New", since the newest message comes first; the first item of the sheet
        // that opens deletes it.
        rv.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.uikit_sheet_items)).getChildAt(0).performClick();
        // The user's live server list is watched, so the deletion must reach the server as well as
        // the adapter.
        final List<JsonObject> onServer = session.user.messages;
        await(() -> onServer.size() == 2 && rv.getAdapter().getItemCount() == 2);
        activity.onRefresh();
        assertEquals(2, rv.getAdapter().getItemCount());
        // After "New" is removed, "Newest" stays at 0 and "Old" moves to 1.
        assertEquals(String.format(activity.getString(R.string.auto_title_format), "Old"), title(rv, 1));

        // The nav bar's right button asks to delete all, and the dialog's positive button
        // confirms.
        activity.findViewById(R.id.uikit_nav_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.uikit_dialog_positive).performClick();
        await(() -> rv.getAdapter().getItemCount() == 0);
        // Clearing the list also empties the whole local table.
        assertEquals(0, stored());
        View none = activity.findViewById(R.id.ll_no_dingshi);
        assertEquals(View.VISIBLE, none.getVisibility());

        // the last one deleted by long press: "No messages" again
        push(8, "Last");
        activity.onRefresh();
        // The refresh that brings back a message hides the empty view again.
        assertEquals(View.GONE, none.getVisibility());
        title(rv, 0);
        rv.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.uikit_sheet_items)).getChildAt(0).performClick();
        await(() -> none.getVisibility() == View.VISIBLE);
    }

    @Test
    public void showsTheEmptyStateWithoutMessages() throws Exception {
        push(7, "A scene");
        MessageAutomationActivity activity = open();
        // With only a type 7 message stored, the screen shows its empty state and hides the list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_dingshi).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rv).getVisibility());
        assertEquals(activity.getString(R.string.No_Message),
                ((TextView) activity.findViewById(R.id.tv_no_data)).getText().toString());
    }
}
