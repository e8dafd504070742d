package com.dalvevio.common;

import android.util.Base64;

import com.dalvevio.common.constant.AppConstant;
import com.dalvevio.data.NativeApis;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the "AESDefault" data of the configuration server: Base64 text of AES/ECB with PKCS#7
 * padding (PKCS5Padding in the JDK is the same for AES). The 16-byte key is the MD5 of
 * {@link NativeApis#getStringFromNative()}.
 */
public class AESPKCS7Utils {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encodeToBase64Str(String text) {
        // NO_WRAP keeps the Base64 on one line.
        byte[] encrypted = doFinal(Cipher.ENCRYPT_MODE, text.getBytes(Charset.forName(AppConstant.DEFAULT_CODE_TYPE)));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String decodeBase64EncryptedStr(String base64) {
        // DEFAULT decoding also accepts Base64 text that contains line breaks.
        byte[] plain = doFinal(Cipher.DECRYPT_MODE, Base64.decode(base64, Base64.DEFAULT));
        return new String(plain, Charset.forName(AppConstant.DEFAULT_CODE_TYPE));
    }

    private static byte[] doFinal(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(getKey(), "AES"));
            // Input that is not a multiple of 16 bytes, or has bad padding, throws and becomes an
            // IllegalArgumentException.
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("AES failed: " + e.getMessage(), e);
        }
    }

    private static byte[] getKey() {
        try {
            // MD5 always gives 16 bytes, so the key is AES-128 whatever the native string's
            // length.
            return MessageDigest.getInstance("MD5").digest(
                    NativeApis.getStringFromNative().getBytes(Charset.forName(AppConstant.DEFAULT_CODE_TYPE)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5.
            throw new IllegalStateException(e);
        }
    }
}
