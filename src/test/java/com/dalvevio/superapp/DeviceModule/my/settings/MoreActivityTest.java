/*
 * Robolectric tests that open MoreActivity against a StandInSession whose cloud offers version
 * 3.0, then change that offer between clicks on the activity's rows. The clicks check the started
 * intents and the toasts. setUp starts the session, sets the offer and logs in before any activity
 * is built. Each click on the version row sends a fresh request, so changing the offer in the
 * middle of a test changes what the next click gets.
 */
package com.dalvevio.superapp.DeviceModule.my.settings;

import static com.dalvevio.testsupport.StandInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.appupdate.AppUpgradeDialogActivity;
import com.dalvevio.common.entity.NewAppVersionEntity;
import com.dalvevio.superapp.R;
import com.dalvevio.superapp.UserModule.LoginActivity;
import com.dalvevio.testsupport.StandInSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * MoreActivity asks the cloud stand-in for the newest app version (the installed one is 2.19),
 * opens the upgrade dialog for a newer one, and logs out back to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = new StandInSession().start();
        session.cloud.setAppVersion("3.0", session.http.baseUrl() + "apk/app-3.0.apk", "<p>Faster</p>", false);
        session.login();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void checksForANewVersionAndLogsOut() throws Exception {
        // setup() runs the activity through create, start and resume, which is when the first
        // version check is sent.
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) more.findViewById(R.id.rv_senior);
        // the check made on opening marks the row
        await(() -> rows.getChildCount() == 2
                && rows.getChildAt(1).findViewById(R.id.iv__flag).getVisibility() == View.VISIBLE);

        rows.getChildAt(1).performClick();
        // The click's check runs off the main thread, so the dialog intent is polled for rather
        // than read at once.
        Intent dialog = nextStarted(more);
        assertEquals(AppUpgradeDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("3.0", ((NewAppVersionEntity) dialog.getSerializableExtra("newAppVersionEntity")).getAppVersion());
        // The default passed here is true, so this assertion proves the extra was really written
        // as false and not simply left out.
        assertFalse(dialog.getBooleanExtra("isNeedIgnore", true));

        // An offer equal to the installed 2.19 must give the "already latest" toast and start no
        // screen.
        session.cloud.setAppVersion("2.19", "", "", false);
        rows.getChildAt(1).performClick();
        await(() -> more.getString(R.string.currenttothelatestversion).equals(ShadowToast.getTextOfLatestToast()));

        // The About row starts its screen on the spot, so no waiting is needed here.
        rows.getChildAt(0).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());

        // Logging out starts the login screen flagged fromLogout, finishes this activity and
        // clears the SDK's login state.
        more.findViewById(R.id.btn_logout).performClick();
        Intent login = shadowOf(more).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("fromLogout", false));
        assertTrue(more.isFinishing());
        assertFalse(SeeTimeSmartSDK.getInstance().isLogined());
        // The server drops the session asynchronously, so its count is waited for.
        await(() -> session.cloud.getSessionCount() == 0);
    }

    @Test
    public void comparesTheDottedPartsAsNumbers() throws Exception {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) more.findViewById(R.id.rv_senior);
        await(() -> rows.getChildCount() == 2);
        // The parts are compared as numbers, so 2.20 is newer because 20 > 19 and 2.19.1 is newer
        // because of its extra part. 2.9 is older because 9 < 19, although it would sort after
        // 2.19 as text.
        for (String version : new String[]{"2.20", "2.19.1", "3.1", "2.18", "2.9"}) {
            session.cloud.setAppVersion(version, "", "", false);
            // Without the reset, an earlier toast with the same text would satisfy the wait before
            // this click is answered.
            ShadowToast.reset();
            rows.getChildAt(1).performClick();
            if (version.equals("2.18") || version.equals("2.9")) {
                await(() -> more.getString(R.string.currenttothelatestversion).equals(ShadowToast.getTextOfLatestToast()));
                // Nothing may be started for an older offer. The else branch pops each dialog
                // intent, so none is left over to make this fail later.
                assertNull(shadowOf(more).getNextStartedActivity());
            } else {
                // nextStarted pops the dialog intent from the queue, so the next older version
                // checks a queue that is empty again.
                assertEquals(version, ((NewAppVersionEntity) nextStarted(more).getSerializableExtra("newAppVersionEntity")).getAppVersion());
            }
        }
    }

    /**
     * The next screen the activity starts, once it has started one.
     */
    private static Intent nextStarted(MoreActivity more) throws Exception {
        final Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent: getNextStartedActivity removes it
        // from the queue, so the poll that finds it must also store it.
        StandInSession.await(() -> (next[0] = shadowOf(more).getNextStartedActivity()) != null);
        return next[0];
    }
}
