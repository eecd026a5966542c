// Stand-in for the Changyan comment SDK (com.sohu.cyan.android.sdk): never published to a Maven registry; comments are kept in memory.
package com.sohu.cyan.android.sdk.api;

import com.sohu.cyan.android.sdk.exception.CyanException;

public interface CallBack {
    void success();

    void error(CyanException e);
}
