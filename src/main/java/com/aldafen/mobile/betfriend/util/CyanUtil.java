/*
 * Builds source id strings by putting a fixed prefix for each kind in front of the given name.
 */
package com.aldafen.mobile.betfriend.util;

public class CyanUtil {

    public static String genProductSourceId(String name) {
        return "zp_" + name;
    }

    public static String genImgSourceId(String name) {
        return "img_" + name;
    }

    public static String genActSourceId(String name) {
        return "act_" + name;
    }
}
