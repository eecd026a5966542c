package com.aldafen.mobile.betfriend.netanddate.robo;

import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;

/**
 * Reply of an Alipay payment order. Status 2000 means success; otherwise message says why.
 */
public class PaymentAliBean extends BaseBean {

    private int status;
    private String message;
    /**
     * The pay page of the order.
     */
    private String data;

    /**
     * Only read this when status is 2000; on failure it can be null.
     */
    public String getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
