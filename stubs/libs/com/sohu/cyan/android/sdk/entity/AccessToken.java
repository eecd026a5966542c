// Stand-in for the Changyan comment SDK (com.sohu.cyan.android.sdk): never published to a Maven registry; comments are kept in memory.
package com.sohu.cyan.android.sdk.entity;

/** Proof of a logged-in account; there is one once the account info was set. */
public class AccessToken {

    public final String access_token;

    public AccessToken(String accessToken) {
        access_token = accessToken;
    }
}
