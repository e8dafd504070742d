/*
 * Checks DeviceShareActivity's input checks and the server's answers. setUp creates two users on
 * the cloud, binds the plug to the one who logs in, configures and starts the SDK, and logs in,
 * waiting for the callback. It then makes sure the plug's model and the user's relation to it
 * exist locally, so the screen can list the plug. The test presses submit after each change and
 * reads the latest toast, ending with a share to Bob that the cloud records.
 */
package com.dalvevio.superapp.DeviceModule.my;

import static com.dalvevio.testsupport.StandInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dalvevio.MyApplication;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.model.OgeDeviceOfUser;
import com.dalvevio.data.model.OgeSwitchModel;
import com.dalvevio.standin.CloudStandInServer;
import com.dalvevio.superapp.R;
import com.dalvevio.testsupport.StandInSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sharing devices from DeviceShareActivity with another account on the cloud stand-in. The user
 * logs in with an e-mail address, as the screen's own-account check compares against it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DeviceShareActivityTest {
    private static final int DID = 0x6101;
    private static final String ME = "alice@example.com";

    private StandInSession session;
    /**
     * Kept so the test can read the relation the share gives Bob on the cloud.
     */
    private CloudStandInServer.User bob;

    @Before
    public void setUp() throws Exception {
        session = new StandInSession().start();
        CloudStandInServer.User me = session.cloud.addUser(ME, "secret", "Alice");
        // The plug is bound to Alice with user type 1 and its password, the same type the local
        // relation below is given.
        session.cloud.bind(me, session.cloud.addDevice(DID, 1, 1, "Desk plug"), 1, "pw-6101");
        bob = session.cloud.addUser("bob@example.com", "pw", "Bob");
        // The SDK is configured and started with an app id before MyApplication.start and the
        // login run.
        SeeTimeSmartSDK.getInstance().withDeviceListQueryInterval(60000)
                .withSingleDeviceStateQueryInterval(60000)
                .withUDPOfflineTime(6000)
                .withServerType(com.dalvevio.api.ServerType.DEVELOP)
                .withSupportDeviceTypes(new int[]{1, 2, 3, 8})
                .withProductProperty("Plat")
                .withCompanyCode("")
                .withLoginActivityClassFullName("com.dalvevio.superapp.UserModule.LoginActivity")
                .startWithAppId("test");
        MyApplication.getInstance().start();
        final AtomicBoolean logined = new AtomicBoolean();
        // The callback sets the flag only on success, so await fails if the login does not
        // succeed.
        SeeTimeSmartSDK.userLogin(ME, "secret", "en-US", new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                logined.set(true);
            }
        });
        await(logined::get);
        // the plug as the device list gives it: this user administers it
        SeeTimeSmartSDK sdk = SeeTimeSmartSDK.getInstance();
        // Added locally only when the device list has not brought the plug yet, so the screen
        // lists it either way.
        if (sdk.findDeviceModel(DID) == null) {
            OgeSwitchModel plug = new OgeSwitchModel();
            plug.setDeviceID(DID);
            plug.setDeviceName("Desk plug");
            plug.setDeviceMainType(1);
            plug.setDeviceSubType(1);
            plug.save();
            sdk.getDeviceModels().add(plug);
        }
        // Looked up by device and the logged-in uid, so the relation is saved once even if the
        // login already stored it.
        if (OgeDeviceOfUser.findByDeviceAndUid(DID, sdk.getUid()) == null) {
            OgeDeviceOfUser relation = new OgeDeviceOfUser();
            relation.setUid(sdk.getUid());
            relation.setDeviceId(DID);
            relation.setUserType(1);
            relation.save();
        }
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void sharesTheChosenDeviceAndReportsWhatIsWrong() throws Exception {
        DeviceShareActivity screen = Robolectric.buildActivity(DeviceShareActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycle_view);
        EditText account = (EditText) screen.findViewById(R.id.et_uid_share);
        // One row, the single plug, once the screen's list has loaded.
        await(() -> list.getChildCount() == 1);

        // Nothing chosen yet, so the device check is the first to fail. The account check is
        // reached only after a row is tapped.
        submit(screen);
        assertToast(screen.getString(R.string.hint_choose_a_device));
        list.getChildAt(0).performClick();
        submit(screen);
        assertToast(screen.getString(R.string.hint_choose_a_account));
        // "12ab" is rejected as a phone number and "bob@example" as an e-mail address, so the
        // screen tells the two formats apart.
        account.setText("12ab");
        submit(screen);
        assertToast(screen.getString(R.string.wrong_phone_format));
        account.setText("bob@example");
        submit(screen);
        assertToast(screen.getString(R.string.wrong_email_format));
        // Alice's own address is refused before any request is sent.
        account.setText(ME);
        submit(screen);
        assertToast(screen.getString(R.string.can_not_share_to_self));

        // an account the server does not know: its error 5
        account.setText("carol@example.com");
        submit(screen);
        // This answer comes from the server, so the toast is awaited rather than asserted at once.
        await(() -> screen.getString(R.string.account_not_exist).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        account.setText("bob@example.com");
        submit(screen);
        await(screen::isFinishing);
        assertToast(screen.getString(R.string.op_success));
        // Bob's relation on the cloud now holds the plug with user type 2.
        assertEquals(2, bob.devices.get(DID).userType);
    }

    private static void submit(DeviceShareActivity screen) {
        screen.findViewById(R.id.uikit_nav_right).performClick();
    }

    private static void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        // Also asserts that at least one toast has been shown.
        assertTrue(ShadowToast.shownToastCount() > 0);
    }
}
