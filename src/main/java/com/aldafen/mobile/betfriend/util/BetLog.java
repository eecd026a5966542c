package com.aldafen.mobile.betfriend.util;

import android.util.Log;

/**
 * Log wrapper used by the bet screens and the network layer.
 */
public class BetLog {

    /**
     * Passes the tag and message straight to android.util.Log.
     */
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
