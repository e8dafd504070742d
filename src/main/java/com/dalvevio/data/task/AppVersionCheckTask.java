package com.dalvevio.data.task;

/**
 * 版本检查的结果, kept for the life of the process so that screens opened later still show the
 * new-version mark.
 */
public class AppVersionCheckTask {

    /**
     * true once a check found a version newer than the installed one.
     */
    public static boolean existNewVerison = false;
}
