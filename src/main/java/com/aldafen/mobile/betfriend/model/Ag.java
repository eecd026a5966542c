package com.aldafen.mobile.betfriend.model;

/**
 * 数据模型的标记接口
 */
public interface Ag {
}
