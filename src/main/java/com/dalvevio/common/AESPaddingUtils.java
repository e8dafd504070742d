package com.dalvevio.common;

import android.util.Base64;

import com.dalvevio.MyApplication;
import com.dalvevio.common.constant.AppConstant;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts passwords kept on the phone (AES/ECB/PKCS5Padding, Base64 text). The key is made at
 * random the first time it is needed and kept in the app's preferences, so it is one per install.
 */
public class AESPaddingUtils {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final String KEY_PREF = "AES_PADDING_KEY";

    /**
     * The key is cached after the first read, so preferences are read once per process.
     */
    private static byte[] sKey;

    /**
     * @return the Base64 text of the encrypted value, or null for null
     */
    public static String encode(String value) {
        if (value == null) {
            return null;
        }
        byte[] encrypted = doFinal(Cipher.ENCRYPT_MODE,
                value.getBytes(Charset.forName(AppConstant.DEFAULT_CODE_TYPE)));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * The reverse of {@link #encode}; null for null.
     */
    public static String decode(String value) {
        if (value == null) {
            return null;
        }
        // NO_WRAP matches encode().
        byte[] plain = doFinal(Cipher.DECRYPT_MODE, Base64.decode(value, Base64.NO_WRAP));
        return new String(plain, Charset.forName(AppConstant.DEFAULT_CODE_TYPE));
    }

    private static byte[] doFinal(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(getKey(), "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("AES failed: " + e.getMessage(), e);
        }
    }

    /**
     * This is synchronized so two first calls cannot each make and store a different key. If they
     * did, one of them could not decode its values later.
     */
    private static synchronized byte[] getKey() {
        if (sKey == null) {
            // "" means no key is stored yet. This is the first use on this install.
            String stored = (String) SPUtils.get(MyApplication.getInstance(), KEY_PREF, "");
            if (stored.length() == 0) {
                // 16 random bytes give AES-128, stored as 24 Base64 characters.
                byte[] key = new byte[16];
                new SecureRandom().nextBytes(key);
                stored = Base64.encodeToString(key, Base64.NO_WRAP);
                // The key is stored before first use, so values stay decodable after a restart. If
                // the app data is cleared, the key and every stored value are lost together.
                SPUtils.put(MyApplication.getInstance(), KEY_PREF, stored);
            }
            sKey = Base64.decode(stored, Base64.NO_WRAP);
        }
        return sKey;
    }
}
