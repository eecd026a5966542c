package com.aldafen.mobile.betfriend.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short messages to the user.
 */
public class BetToaster {

    /**
     * Must run on a thread with a Looper, usually the main thread, because Toast needs one.
     */
    public static void showMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
