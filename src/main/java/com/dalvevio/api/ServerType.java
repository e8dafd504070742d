/*
 * Integer codes selecting the test (0) or production (1) server.
 */
package com.dalvevio.api;

public class ServerType {
    /**
     * 测试服务器
     */
    public static final int DEVELOP = 0;
    /**
     * 正式服务器
     */
    public static final int PRODUCT = 1;
}
