package com.aldafen.mobile.betfriend.netanddate.market;

/**
 * Base of the beans handed to BetResponce. On the failure paths the callbacks create a bare
 * BaseBean and put the reason in errorMsg; the reply beans carry their own status and message.
 */
public class BaseBean {

    /**
     * Null unless a failure path sets it or the reply carries an errorMsg field.
     */
    private String errorMsg;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
