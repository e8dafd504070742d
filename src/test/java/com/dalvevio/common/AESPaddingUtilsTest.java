/*
 * Checks that AESPaddingUtils.encode turns a password into a different stored string and that
 * decode gives the password back, running under Robolectric with MyApplication as the application.
 */
package com.dalvevio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.dalvevio.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Local passwords are kept encrypted with the install's own key and read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AESPaddingUtilsTest {

    @Test
    public void roundTrip() {
        String stored = AESPaddingUtils.encode("12345678");
        assertNotEquals("12345678", stored);
        // The round trip must give back the exact input, 12345678.
        assertEquals("12345678", AESPaddingUtils.decode(stored));
    }
}
