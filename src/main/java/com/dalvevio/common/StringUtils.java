package com.dalvevio.common;

/**
 * String checks.
 */
public class StringUtils {

    /**
     * Names that the screens cut and check have at most 32 characters.
     */
    public static final int MAX_NAME_LENGTH = 32;

    /**
     * A name is legal when it is not blank and has at most 32 characters.
     */
    public static boolean islegal(String text) {
        if (text == null || text.trim().length() == 0) {
            return false;
        }
        // length() counts the untrimmed text, so spaces count toward the 32.
        return text.length() <= MAX_NAME_LENGTH;
    }
}
