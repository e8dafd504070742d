/*
 * Tests AppUpgradeDialogActivity as it opens for the newest version the server reports. setUp
 * builds a 1.5 MB apk, clears FileProvider's cached roots, starts a StandInSession whose HTTP side
 * serves the apk, and logs in. open() sets the offered version on the session's cloud side, sends
 * the 0x1F01 request through SeeTimeSmartSDK, waits for the NewAppVersionEntity and passes it in
 * the intent that builds the activity. The tests then check the text shown, the download service
 * start and the install intent, or that cancel is blocked when the update is forced.
 */
package com.dalvevio.appupdate;

import static com.dalvevio.testsupport.StandInSession.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.dalvevio.MyApplication;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.entity.NewAppVersionEntity;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.common2.RequestBuilder;
import com.dalvevio.data.R;
import com.dalvevio.data.assembly.ServerDatagramFactory;
import com.dalvevio.testsupport.StandInSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The upgrade dialog for the version the cloud stand-in offers; its apk is served by the HTTP
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpgradeDialogTest {

    private StandInSession session;
    /**
     * 1572864 bytes is 1.5 × 1048576, which the dialog is expected to show as size "1.5" followed
     * by its unit.
     */
    private final byte[] apk = new byte[1572864];

    @Before
    public void setUp() throws Exception {
        // The bytes are filled with non-zero content so the comparison with the downloaded file
        // checks real data.
        Arrays.fill(apk, (byte) 7);
        // FileProvider keeps the roots of the first test's files folder; each test has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        session = new StandInSession().start();
        // This is the same path that open() puts into the version URL, so the download fetches
        // these bytes.
        session.http.putObject("/oss/apk/app-3.0.apk", apk);
        session.login();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** Asks the server for its newest version as MoreActivity does, and opens the dialog for it. */
    private AppUpgradeDialogActivity open(boolean forced) throws Exception {
        // The URL is the HTTP base URL plus the path served in setUp. The notes are HTML, and the
        // dialog is expected to show them as the text "Faster".
        session.cloud.setAppVersion("3.0", session.http.baseUrl() + "oss/apk/app-3.0.apk", "<p>Faster</p>", forced);
        session.cloud.setAppFile(apk);
        final AtomicReference<NewAppVersionEntity> newest = new AtomicReference<>();
        SeeTimeSmartSDK.sendRequest(new RequestBuilder().requestBody(ServerDatagramFactory.build0x1F01((byte) 0,
                "en", MyApplication.getInstance())).local(false).needAsyncResponse(false)
                .callback(new DefaultResponseCallback() {
                    @Override
                    public void success(IRequest request, IResponse response) {
                        newest.set((NewAppVersionEntity) response.getResult());
                    }
                }).build());
        // await from StandInSession waits until the success callback has stored the entity.
        await(() -> newest.get() != null);
        Intent intent = new Intent().putExtra("newAppVersionEntity", newest.get()).putExtra("isNeedIgnore", false);
        return Robolectric.buildActivity(AppUpgradeDialogActivity.class, intent).setup().get();
    }

    private static String text(AppUpgradeDialogActivity dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private Intent installIntent() {
        // getNextStartedActivity removes the intent it returns, so installIntent() can be used
        // only once for each intent started.
        Intent install = shadowOf((Application) MyApplication.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        return install;
    }

    @Test
    public void showsVersionSizeAndNotes() throws Exception {
        AppUpgradeDialogActivity dialog = open(false);
        assertEquals("3.0", text(dialog, R.id.tv_version));
        // The size text is the apkSize string, then 1.5, then the apkSizeUnit string.
        assertEquals(dialog.getString(R.string.apkSize) + "1.5" + dialog.getString(R.string.apkSizeUnit),
                text(dialog, R.id.tv_apk_size));
        // trim drops the whitespace around the text rendered from the HTML notes.
        assertEquals("Faster", text(dialog, R.id.tv_content).trim());
    }

    @Test
    public void updateDownloadsTheApk() throws Exception {
        AppUpgradeDialogActivity dialog = open(false);
        dialog.findViewById(R.id.btn_ok).performClick();
        // Pressing OK closes the dialog and sends the download to DownAPKService.
        assertTrue(dialog.isFinishing());
        Intent start = shadowOf(dialog).getNextStartedService();
        assertEquals(DownAPKService.class.getName(), start.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so the service is built and
        // started here with the intent the dialog sent.
        Robolectric.buildService(DownAPKService.class, start).create().startCommand(0, 1);
        // The download path comes from the entity carried in the intent, so the test looks at the
        // same file the service writes.
        final File file = new File(AppUpdateManager.getAppDownloadFilePath(
                (NewAppVersionEntity) start.getSerializableExtra("newAppVersionEntity")));
        await(() -> file.exists());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // peekNextStartedActivity leaves the intent in place, so installIntent() can then take it
        // and check it.
        await(() -> shadowOf((Application) MyApplication.getInstance()).peekNextStartedActivity() != null);
        installIntent();
    }

    @Test
    public void offersADownloadedApkForInstall() throws Exception {
        NewAppVersionEntity entity = new NewAppVersionEntity();
        entity.setAppVersion("3.0");
        // A file already at the download path for version 3.0 makes the dialog offer to install
        // instead of to download.
        FileOutputStream out = new FileOutputStream(AppUpdateManager.getAppDownloadFilePath(entity));
        out.write(apk);
        out.close();
        AppUpgradeDialogActivity dialog = open(false);
        assertEquals(dialog.getString(R.string.new_version_downloaded), text(dialog, R.id.tv_title));
        assertEquals(dialog.getString(R.string.install_now), text(dialog, R.id.btn_ok));
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(dialog.isFinishing());
        // With the file already present, OK starts no download service and goes straight to the
        // install intent.
        assertEquals(null, shadowOf(dialog).getNextStartedService());
        installIntent();
    }

    @Test
    public void cancelClosesUnlessTheUpdateIsForced() throws Exception {
        AppUpgradeDialogActivity forced = open(true);
        // For a forced update the cancel button is disabled and back does not close the dialog.
        assertFalse(forced.findViewById(R.id.btn_cancel).isEnabled());
        forced.onBackPressed();
        assertFalse(forced.isFinishing());

        AppUpgradeDialogActivity dialog = open(false);
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertTrue(dialog.isFinishing());
    }
}
