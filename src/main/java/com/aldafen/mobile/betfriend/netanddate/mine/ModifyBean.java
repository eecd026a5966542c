package com.aldafen.mobile.betfriend.netanddate.mine;

import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;

/**
 * Reply of editing the user info. Status 2000 means success; otherwise message says why.
 */
public class ModifyBean extends BaseBean {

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
