// Stand-in for the Changyan comment SDK (com.sohu.cyan.android.sdk): never published to a Maven registry; comments are kept in memory.
package com.sohu.cyan.android.sdk.http;

import com.sohu.cyan.android.sdk.exception.CyanException;

public interface CyanRequestListener<T> {
    void onRequestSucceeded(T response);

    void onRequestFailed(CyanException e);
}
