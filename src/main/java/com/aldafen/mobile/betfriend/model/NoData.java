/*
 * Type with no fields and only a no-argument constructor.
 */
package com.aldafen.mobile.betfriend.model;

/**
 * 空数据
 */
public class NoData implements Ag{
    public NoData() {
    }
}
