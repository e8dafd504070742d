package com.dalvevio.api;

/**
 * 调试开关. Debug-only entries and shortcuts are shown when DEBUG is true.
 */
public class DebugConfig {
    /**
     * Not final, so it can be switched at run time; every later read sees the new value.
     */
    public static boolean DEBUG = false;
}
