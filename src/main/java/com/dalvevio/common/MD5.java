/*
 * Computes MD5 of strings, byte arrays and files as 32 lowercase hex digits. Each call gets its
 * own MessageDigest from newDigest, so no digest state is shared between calls, and toHex formats
 * every result.
 */
package com.dalvevio.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lowercase hex strings.
 */
public class MD5 {

    /**
     * MD5 of the UTF-8 bytes of origin.
     */
    public static String MD5Encode(String origin) {
        return MD5Encode(origin.getBytes(Charset.forName("UTF-8")));
    }

    public static String MD5Encode(byte[] origin) {
        return toHex(newDigest().digest(origin));
    }

    /**
     * MD5 of a file's bytes, or null if the file cannot be read.
     */
    public static String getFileMD5(File file) {
        MessageDigest digest = newDigest();
        // The file is hashed in 8 KB chunks, so it never has to fit in memory whole.
        byte[] buffer = new byte[8192];
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            int len;
            while ((len = in.read(buffer)) != -1) {
                // Only the len bytes just read are fed, since the last chunk usually fills part of
                // the buffer.
                digest.update(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return toHex(digest.digest());
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5, so its absence is thrown as an unchecked error.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xFF keeps negative bytes at two digits, e.g. byte -1 becomes "ff".
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
