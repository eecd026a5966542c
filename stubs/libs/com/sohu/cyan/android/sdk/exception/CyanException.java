// Stand-in for the Changyan comment SDK (com.sohu.cyan.android.sdk): never published to a Maven registry; comments are kept in memory.
package com.sohu.cyan.android.sdk.exception;

public class CyanException extends Exception {

    public String error_msg;

    public CyanException(String message) {
        super(message);
        error_msg = message;
    }
}
