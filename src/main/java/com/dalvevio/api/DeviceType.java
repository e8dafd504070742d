/*
 * Integer device-type codes for list queries; 0 asks for all types, and the codes jump from 3 to
 * 8.
 */
package com.dalvevio.api;

public class DeviceType {
    /** 用于查询所有的列表*/
    public static final int ALL = 0;
    /** 用于查询插座列表*/
    public static final int PLUG = 1;
    /** 用于查询喂食器列表*/
    public static final int FISH_FEEDER = 2;
    /** 用于查询开关列表*/
    public static final int SWITCH = 3;
    /** 用于查询灯列表*/
    public static final int LIGHT = 8;

}
