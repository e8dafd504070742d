package com.dalvevio.common;

import java.util.regex.Pattern;

/**
 * Input checks by regular expression.
 */
public class RegexUtils {

    /**
     * find, not matches: one character from U+4E00 to U+9FA5 anywhere is enough.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    /**
     * "0" and leading zeros fail. Ten digits pass even above what an int holds, such as
     * "9999999999".
     */
    private static final Pattern UID = Pattern.compile("^[1-9]\\d{0,9}$");
    /**
     * Digits with an optional leading +, 6 to 15 digits, so numbers of any country pass.
     */
    private static final Pattern MOBILE = Pattern.compile("^\\+?\\d{6,15}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static boolean isContainChinese(String text) {
        return text != null && CHINESE.matcher(text).find();
    }

    /**
     * A user id: a positive whole number of at most 10 digits.
     */
    public static boolean isUid(String text) {
        return text != null && UID.matcher(text).matches();
    }

    public static boolean isMobileNO(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    public static boolean checkEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }
}
