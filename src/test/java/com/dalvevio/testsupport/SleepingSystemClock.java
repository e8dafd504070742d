package com.dalvevio.testsupport;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Robolectric's SystemClock.sleep() only moves its clock on and returns at once, so a background
 * loop that sleeps between checks (MyApplication's link check) spins and races the clock that
 * CountDownTimers and delayed posts run on. This one sleeps, as a device does.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class SleepingSystemClock extends ShadowPausedSystemClock {
    /**
     * Robolectric's own sleep only moves its clock on; this one blocks the calling thread for
     * real.
     */
    @Implementation
    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Keep the interrupt flag set so the sleeping loop can still see it and stop.
            Thread.currentThread().interrupt();
        }
    }
}
