// Stand-in for the Changyan comment SDK (com.sohu.cyan.android.sdk): never published to a Maven registry; comments are kept in memory.
package com.sohu.cyan.android.sdk.http.response;

/** How many comments a topic has. */
public class TopicCountResp {
    public int count;
}
