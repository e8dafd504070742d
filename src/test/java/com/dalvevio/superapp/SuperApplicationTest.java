/*
 * Checks that the manifest's SuperApplication is the app Robolectric starts and that it registers
 * itself as MyApplication's instance. It also checks that an XLog call reaches today's file in the
 * app's log folder on external storage.
 */
package com.dalvevio.superapp;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.dalvevio.MyApplication;
import com.dalvevio.MyDateFileNameGenerator;
import com.elvishew.xlog.XLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SuperApplicationTest {

    @Test
    public void applicationStartsFromManifestAndLogsToItsFile() throws InterruptedException {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SuperApplication);
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());

        XLog.i("started");
        // The file name comes from the app's own generator for the current time; the 0 is the log
        // level argument, given because generateFileName requires one.
        File log = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + MyApplication.SDCARD_LOG,
                new MyDateFileNameGenerator().generateFileName(0, System.currentTimeMillis()));
        // The file printer writes on a worker thread of its own.
        for (int i = 0; i < 50 && log.length() == 0; i++) {
            Thread.sleep(100);
        }
        assertTrue(log.length() > 0);
    }
}
