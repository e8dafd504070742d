package com.dalvevio.common;

import com.dalvevio.common.constant.AppConstant;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB without padding over 32-byte fields, as the server sends device passwords (0x1323
 * device records). The key is the caller's: the UTF-8 bytes of a 16, 24 or 32 character string.
 */
public class AESUtils {

    private static final String TRANSFORMATION = "AES/ECB/NoPadding";
    private static final int FIELD_LENGTH = 32;

    /**
     * Encrypts text, padded with 0 bytes to 32 bytes, into a 32-byte field.
     */
    public static byte[] encryptAES32(String text, String key) {
        // Text longer than 32 bytes is cut, and a multi-byte UTF-8 character may be split. 32
        // bytes are two AES blocks, which NoPadding requires.
        byte[] field = new byte[FIELD_LENGTH];
        byte[] bytes = text.getBytes(Charset.forName(AppConstant.DEFAULT_CODE_TYPE));
        System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, FIELD_LENGTH));
        return doFinal(Cipher.ENCRYPT_MODE, field, key);
    }

    /**
     * Decrypts a 32-byte field made by {@link #encryptAES32}; the text ends at the first 0 byte.
     */
    public static String decryptAES32ToString(byte[] encrypted, String key) {
        // encrypted must be a multiple of 16 bytes. Otherwise the cipher throws and this becomes
        // an IllegalArgumentException.
        byte[] plain = doFinal(Cipher.DECRYPT_MODE, encrypted, key);
        int end = 0;
        // Text with no 0 byte keeps all 32 bytes.
        while (end < plain.length && plain[end] != 0) {
            end++;
        }
        return new String(plain, 0, end, Charset.forName(AppConstant.DEFAULT_CODE_TYPE));
    }

    private static byte[] doFinal(int mode, byte[] data, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The key must be 16, 24 or 32 bytes. Non-ASCII characters take several bytes, so a
            // 16-character key may fail.
            cipher.init(mode, new SecretKeySpec(key.getBytes(Charset.forName(AppConstant.DEFAULT_CODE_TYPE)), "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("AES failed: " + e.getMessage(), e);
        }
    }
}
