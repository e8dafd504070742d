package com.dalvevio.data.model;

/**
 * 可在列表中展示的对象（标记接口）
 */
public interface Showable {
}
