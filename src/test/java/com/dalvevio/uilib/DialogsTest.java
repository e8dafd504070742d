/*
 * Drives three dialog types on a Robolectric Activity and checks them through their views: a
 * confirm dialog's buttons, a rename dialog that refuses a blank name with a toast, and a bottom
 * sheet built from string ids. Each listener appends to calls, and the assertions count those
 * entries. JUnit makes a fresh instance per test, so the list starts empty in each test.
 */
package com.dalvevio.uilib;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevio.superapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogsTest {
    private Activity activity;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, which gives the dialogs a
        // live window to attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void confirmDialogShowsItsMessageAndCallsBackOnItsButtons() {
        final CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessage("Delete all messages?");
        dialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calls.add("positive");
                // The listener closes the dialog itself, and the isShowing check after the click
                // depends on this call.
                dialog.dismisss();
            }
        });
        // No show() call is made, yet the dialog must already be showing once it is built, unlike
        // the bottom sheet below.
        assertTrue(dialog.isShowing());
        assertEquals("Delete all messages?",
                ((TextView) dialog.findViewById(R.id.uikit_dialog_message)).getText().toString());

        dialog.getPositiveTextView().performClick();
        assertEquals(1, calls.size());
        assertFalse(dialog.isShowing());

        // The negative button only closes.
        CustomDialog other = new CustomDialog(activity);
        other.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calls.add("other positive");
            }
        });
        // Only the negative button is clicked, so the dialog must close without running its
        // positive listener, and calls keeps the single entry from the first dialog.
        other.getNegativeTextView().performClick();
        assertFalse(other.isShowing());
        assertEquals(1, calls.size());
    }

    @Test
    public void renameDialogRefusesAnEmptyName() {
        final CustomRenameDialog dialog = new CustomRenameDialog(activity);
        // Whitespace-only text must count as an empty name, so the first positive click below is
        // refused.
        dialog.setMessage("   ");
        dialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calls.add(dialog.getText());
                dialog.dismisss();
            }
        });
        View positive = dialog.findViewById(R.id.uikit_dialog_positive);
        positive.performClick();
        // Idling the main looper runs anything the click posted before the toast is read.
        ShadowLooper.idleMainLooper();
        assertTrue(calls.isEmpty());
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.uikit_name_empty), ShadowToast.getTextOfLatestToast());

        // With real text in the edit field, the same positive view now runs the listener, which
        // records getText and closes the dialog.
        dialog.getEditText().setText("Living room");
        positive.performClick();
        assertEquals(1, calls.size());
        assertEquals("Living room", calls.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bottomSheetReportsTheTappedRowAndCloses() {
        CustomBottomSheetDialog dialog = new CustomBottomSheetDialog(activity,
                new int[]{R.string.uikit_cancel, R.string.uikit_rename_title, R.string.uikit_ok});
        dialog.setListener(new CustomBottomSheetDialog.ActionItemClickedListener() {
            @Override
            public void onActionItemClicked(int position) {
                calls.add("row " + position);
            }
        });
        // The sheet is shown explicitly here before its row container is looked up.
        dialog.show();
        LinearLayout rows = (LinearLayout) dialog.findViewById(R.id.uikit_sheet_items);
        assertEquals(3, rows.getChildCount());
        assertEquals(activity.getString(R.string.uikit_rename_title),
                ((TextView) rows.getChildAt(1)).getText().toString());

        // Positions are zero-based, so the third row reports 2, and the sheet must close even
        // though the listener does not dismiss it.
        rows.getChildAt(2).performClick();
        assertEquals("row 2", calls.get(0));
        assertFalse(dialog.isShowing());
    }
}
