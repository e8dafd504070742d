package com.dalvevio.data.bll;

/**
 * Base of the packet handlers (server packets and device packets).
 */
public abstract class AbstractDataHandler {
    /**
     * 是否打印收到的数据
     */
    public static boolean SHOW_LOG = true;
}
