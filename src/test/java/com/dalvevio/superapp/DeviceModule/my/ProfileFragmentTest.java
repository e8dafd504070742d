/*
 * Runs HomeActivity and ProfileActivity in Robolectric after a login on a session whose cloud
 * reports app version 2.20. openTab switches to the profile tab and finds its fragment. The tests
 * then check the flag on the row at position 6, and that the fragment stops hearing EventBus posts
 * once its view is detached. A full edit also runs: the avatar opens ProfileActivity for result, a
 * picture is picked through PhotoPickActivity, and saving uploads the name and picture before the
 * result goes back to the home screen.
 */
package com.dalvevio.superapp.DeviceModule.my;

import static com.dalvevio.testsupport.StandInSession.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevio.MyApplication;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.superapp.DeviceModule.home.HomeActivity;
import com.dalvevio.superapp.DeviceModule.my.settings.ProfileActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.testsupport.StandInSession;

import cn.finalteam.galleryfinal.PhotoPickActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.simple.eventbus.EventBus;

import java.io.File;
import java.nio.file.Files;

/**
 * The profile tab shows the account of the user logged in on the cloud stand-in (the HTTP
 * stand-in asks it) and marks More when the login found a newer app version; ProfileActivity
 * changes the nick name and the picture (picked through the GalleryFinal stand-in, uploaded to
 * the stand-in's picture store), and the tab shows the change.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    private StandInSession session;
    /**
     * Read from the SDK after login and compared with the id field and the server's records.
     */
    private int uid;

    @Before
    public void setUp() throws Exception {
        session = new StandInSession().start();
        // Set before session.login, so the login sees this version.
        session.cloud.setAppVersion("2.20", "", "", false);
        session.login();
        uid = SeeTimeSmartSDK.getInstance().getUid();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private ProfileFragment openTab(HomeActivity home) {
        home.findViewById(R.id.rb_tab_profile).performClick();
        // Stays null if no ProfileFragment is attached. If there are several, the last one found
        // is returned.
        ProfileFragment profile = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProfileFragment) {
                profile = (ProfileFragment) fragment;
            }
        }
        return profile;
    }

    @Test
    public void marksMoreWhenTheLoginFoundANewerVersion() throws Exception {
        ProfileFragment profile = openTab(Robolectric.buildActivity(HomeActivity.class).setup().get());
        // Scrolling makes the holder at position 6 exist, and the await then waits for its flag to
        // show.
        profile.mRvSetting.scrollToPosition(6);
        await(() -> profile.mRvSetting.findViewHolderForAdapterPosition(6) != null && profile.mRvSetting
                .findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.iv__flag).getVisibility() == View.VISIBLE);
    }

    @Test
    public void hearsNoEventsWhileItsViewIsGone() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ProfileFragment profile = openTab(home);
        final int[] rebound = {0};
        // Counts adapter refreshes, which the version event triggers while the fragment is
        // listening.
        profile.mRvSetting.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                rebound[0]++;
            }
        });
        EventBus.getDefault().post(0, "EVENT_EXIST_VERSION_NEW");
        assertTrue(rebound[0] > 0);
        // the tab's view destroyed, as when a pager drops it: the fragment no longer hears the bus
        home.getSupportFragmentManager().beginTransaction().detach(profile).commitNow();
        int heard = rebound[0];
        EventBus.getDefault().post(0, "EVENT_EXIST_VERSION_NEW");
        assertEquals(heard, rebound[0]);
    }

    @Test
    public void showsTheAccountAndSavesANewNickNameAndPicture() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ProfileFragment profile = openTab(home);
        TextView nickName = profile.mTvNickName;
        await(() -> "Alice".equals(nickName.getText().toString()));

        // Home starts ProfileActivity for a result, which is handed back at the end.
        profile.mIvAvatars.performClick();
        Intent edit = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(ProfileActivity.class.getName(), edit.getComponent().getClassName());
        ProfileActivity screen = Robolectric.buildActivity(ProfileActivity.class, edit).setup().get();
        EditText etNickName = (EditText) screen.findViewById(R.id.et_nick_name);
        await(() -> "Alice".equals(etNickName.getText().toString()));
        // The id field shows the uid, and the phone field shows the account the session logs in
        // with.
        assertEquals(String.valueOf(uid), ((TextView) screen.findViewById(R.id.et_id)).getText().toString());
        assertEquals(StandInSession.USER, ((TextView) screen.findViewById(R.id.et_phone)).getText().toString());

        // "from gallery": the stand-in asks the system for a picture, the user picks one
        screen.findViewById(R.id.rl_avatar).performClick();
        LinearLayout actions = (LinearLayout) shadowOf(MyApplication.getInstance()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.uikit_popup_items);
        // Item 2 of the popup is the gallery action.
        actions.getChildAt(2).performClick();
        Intent pickIntent = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        PhotoPickActivity pick = Robolectric.buildActivity(PhotoPickActivity.class, pickIntent).setup().get();
        // A small file of nine known bytes, compared byte for byte with what the server stores.
        File picture = File.createTempFile("avatar", ".jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, 5, (byte) 0xFF, (byte) 0xD9};
        Files.write(picture.toPath(), bytes);
        Intent system = shadowOf(pick).getNextStartedActivityForResult().intent;
        // PhotoPickActivity's request to the system is answered with the file's Uri, as if the
        // user had picked it.
        shadowOf(pick).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        etNickName.setText("Alice W");
        screen.findViewById(R.id.uikit_nav_right).performClick();
        // Both the upload and the screen finishing are awaited, so the name and image are checked
        // after the save completes.
        await(() -> session.http.getHeadImage(uid) != null && screen.isFinishing());
        assertEquals("Alice W", session.http.getNickName(uid));
        assertArrayEquals(bytes, session.http.getHeadImage(uid));

        // back on the tab: the new name, and the picture's address on the server
        shadowOf(home).receiveResult(edit, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        await(() -> "Alice W".equals(nickName.getText().toString()));
        // The SDK's user info now points at the picture store under the HTTP server's base URL.
        assertTrue(SeeTimeSmartSDK.getInstance().getUserInfoResponse().getHeadImgThumbnailURL()
                .startsWith(session.http.baseUrl() + "oss/"));
    }
}
