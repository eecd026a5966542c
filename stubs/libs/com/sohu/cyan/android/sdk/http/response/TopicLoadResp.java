// Stand-in for the Changyan comment SDK (com.sohu.cyan.android.sdk): never published to a Maven registry; comments are kept in memory.
package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.ArrayList;

/** A topic and its first page of comments (newest first); hots stay empty, as no votes are kept. */
public class TopicLoadResp {
    public long topic_id;
    public ArrayList<Comment> hots;
    public ArrayList<Comment> comments;
}
