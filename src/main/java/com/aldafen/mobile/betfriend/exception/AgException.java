/*
 * A checked exception whose four constructors pass the message and cause straight to Exception.
 */
package com.aldafen.mobile.betfriend.exception;

public class AgException extends Exception {

    public AgException() {
    }

    public AgException(String detailMessage) {
        super(detailMessage);
    }

    public AgException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public AgException(Throwable throwable) {
        super(throwable);
    }
}
