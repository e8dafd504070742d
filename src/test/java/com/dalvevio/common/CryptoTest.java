/*
 * Checks CrcUtils and MD5 against fixed outputs, and round-trips data through AESUtils and
 * AESPKCS7Utils, under Robolectric with a plain Application.
 */
package com.dalvevio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.Charset;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CryptoTest {

    @Test
    public void crc16CheckValue() {
        byte[] data = "123456789".getBytes(Charset.forName("US-ASCII"));
        // The CRC runs over all nine ASCII bytes, starting from CRC_FIRST_DATA; 0x29B1 is the
        // known check value for this input with these settings.
        assertEquals((short) 0x29B1, CrcUtils.calCrc16(data, data.length, CrcUtils.CRC_FIRST_DATA));
    }

    @Test
    public void md5KnownValues() {
        // These are the known lower-case hex digests of the empty string and of "abc".
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5.MD5Encode(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.MD5Encode("abc"));
    }

    @Test
    public void aesRoundTrips() {
        String key = "0123456789abcdef";
        // With this 16-character key, the 9-character input encrypts to a 32-byte field, and
        // decrypting gives the same string back.
        byte[] field = AESUtils.encryptAES32("devicePwd", key);
        assertEquals(32, field.length);
        assertEquals("devicePwd", AESUtils.decryptAES32ToString(field, key));

        // No key is passed to AESPKCS7Utils; the output is Base64 text that must differ from the
        // JSON input and decode back to it.
        String cipher = AESPKCS7Utils.encodeToBase64Str("{\"a\":1}");
        assertNotEquals("{\"a\":1}", cipher);
        assertEquals("{\"a\":1}", AESPKCS7Utils.decodeBase64EncryptedStr(cipher));
    }
}
