package com.aldafen.mobile.betfriend.netanddate.robo;

import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;

/**
 * Reply of buying an advisor's bo order. Status 2000 means success; otherwise message says why.
 */
public class RoboAdvisorBuyBean extends BaseBean {

    /**
     * A reply without status reads as 0, which is not 2000 and so counts as failure.
     */
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
