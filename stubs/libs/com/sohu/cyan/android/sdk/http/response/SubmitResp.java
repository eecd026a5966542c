// Stand-in for the Changyan comment SDK (com.sohu.cyan.android.sdk): never published to a Maven registry; comments are kept in memory.
package com.sohu.cyan.android.sdk.http.response;

/** Answer to a submitted comment: the new comment's id. */
public class SubmitResp {
    public long id;
}
