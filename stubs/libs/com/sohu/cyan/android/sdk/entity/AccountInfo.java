// Stand-in for the Changyan comment SDK (com.sohu.cyan.android.sdk): never published to a Maven registry; comments are kept in memory.
package com.sohu.cyan.android.sdk.entity;

/** The app's user as the comment author: the app's user id, nickname and avatar url. */
public class AccountInfo {
    public String isv_refer_id;
    public String nickname;
    public String img_url;
}
