/*
 * Holds one city's ids, name, preLetter and telCode as strings, with no behavior.
 */
package com.aldafen.mobile.betfriend.model;

/**
 * 大陆城市
 */
public class City implements Ag {
    public String provincedId;

    public String cityId;

    public String cityName;

    public String preLetter;

    public String telCode;
}
