/*
 * Pair of strings naming a province by identifier and display name.
 */
package com.aldafen.mobile.betfriend.model;

/**
 * 省份
 */
public class Province implements Ag{
    public String provinceId;
    public String provinceName;

    public Province() {
    }

}
