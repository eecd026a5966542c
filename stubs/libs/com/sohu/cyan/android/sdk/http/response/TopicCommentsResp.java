// Stand-in for the Changyan comment SDK (com.sohu.cyan.android.sdk): never published to a Maven registry; comments are kept in memory.
package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.ArrayList;

/** One page of a topic's comments, newest first. */
public class TopicCommentsResp {
    public ArrayList<Comment> comments;
}
