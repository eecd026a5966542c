// Stand-in for the Changyan comment SDK (com.sohu.cyan.android.sdk): never published to a Maven registry; comments are kept in memory.
package com.sohu.cyan.android.sdk.entity;

/** One comment; create_time is in milliseconds since the epoch. reply_id is 0 unless it answers another comment. */
public class Comment {
    public long comment_id;
    public long reply_id;
    public String content;
    public long create_time;
    public Passport passport;
}
