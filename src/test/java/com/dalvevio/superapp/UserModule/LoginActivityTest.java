package com.dalvevio.superapp.UserModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvevio.HttpResponse.LanguageArea;
import com.dalvevio.MyApplication;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.SPUtils;
import com.dalvevio.standin.CloudStandInServer;
import com.dalvevio.superapp.DeviceModule.home.HomeActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.testsupport.StandInSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher against the cloud stand-in: empty fields, a refused login, a good one, the
 * notice after the server ended the session, and the language row.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final StandInSession session = new StandInSession();

    @Before
    public void setUp() throws Exception {
        session.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void logsInFromTheLauncherAndOpensTheHomeScreen() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText name = (EditText) login.findViewById(R.id.et_user_name);
        EditText password = (EditText) login.findViewById(R.id.et_password);
        final TextView message = (TextView) login.findViewById(R.id.tv_login_message);
        View button = login.findViewById(R.id.btn_login);

        // empty fields are refused on the spot
        button.performClick();
        // The name is checked first; the password error only appears once a name is present.
        assertNotNull(name.getError());
        name.setText(StandInSession.USER);
        button.performClick();
        assertNotNull(password.getError());

        // the server refuses a wrong password
        password.setText("wrong");
        button.performClick();
        // The server's refusal arrives asynchronously, so the message view is polled until it
        // shows.
        StandInSession.await(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(login.getString(R.string.login_refused, CloudStandInServer.ERR_PASSWORD), message.getText().toString());
        assertTrue(!SeeTimeSmartSDK.getInstance().isLogined());

        // the right one opens the home screen
        password.setText(StandInSession.PASSWORD);
        button.performClick();
        // A good login finishes the launcher, which is awaited before the SDK state and the
        // started intent are checked.
        StandInSession.await(login::isFinishing);
        assertTrue(SeeTimeSmartSDK.getInstance().isLogined());
        assertEquals(session.user.uid, SeeTimeSmartSDK.getInstance().getUid());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aLanguagePickedOnTheLoginScreenIsKeptForTheNextStart() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_language).performClick();
        // The language row starts its picker for a result, so the intent is taken from the
        // for-result queue.
        Intent pick = shadowOf(login).getNextStartedActivityForResult().intent;
        LocaleSelectActivity screen = Robolectric.buildActivity(LocaleSelectActivity.class, pick).setup().get();
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.rv);
        StandInSession.await(() -> rows.findViewHolderForAdapterPosition(1) != null);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Robolectric does not pass results between separately built activities, so the picker's
        // code and intent are fed back to the login screen by hand.
        shadowOf(login).receiveResult(pick, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        LanguageArea area = MyApplication.getInstance().getLanguageAreas().get(1);
        // The code of the picked area, the one at index 1, is what ends up stored under LANG_KEY
        // for the next start.
        assertEquals(area.getLanguageAreaCode(), SPUtils.get(login, "LANG_KEY", ""));
        assertEquals(login.getString(R.string.login_language, area.getLanguageName()),
                ((TextView) login.findViewById(R.id.tv_language)).getText().toString());
    }

    @Test
    public void aSessionEndedByTheServerIsShown() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        // This extra alone makes the screen show the session-ended notice when it is created.
        intent.putExtra("isServiceUpdate", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        TextView message = (TextView) login.findViewById(R.id.tv_login_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(login.getString(R.string.login_session_ended), message.getText().toString());
        // The notice goes in the message view and not through field validation, so the password
        // field has no error.
        assertNull(((EditText) login.findViewById(R.id.et_password)).getError());
    }
}
