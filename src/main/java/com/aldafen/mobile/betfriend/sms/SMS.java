/*
 * Holds the content URI of the system SMS provider for queries.
 */
package com.aldafen.mobile.betfriend.sms;

import android.net.Uri;

/**
 * The SMS content provider.
 */
public final class SMS {

    public static final Uri CONTENT_URI = Uri.parse("content://sms");

    private SMS() {
    }
}
