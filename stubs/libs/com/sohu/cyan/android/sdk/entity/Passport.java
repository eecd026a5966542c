// Stand-in for the Changyan comment SDK (com.sohu.cyan.android.sdk): never published to a Maven registry; comments are kept in memory.
package com.sohu.cyan.android.sdk.entity;

/** A comment's author. */
public class Passport {
    public String nickname;
    public String img_url;
}
