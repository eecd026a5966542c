package com.aldafen.mobile.betfriend.netanddate.mine;

import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;

/**
 * Reply of a verification SMS request. uniqid ties the later register or reset request to this
 * SMS.
 */
public class MsgBean extends BaseBean {

    private int status;
    private String message;
    /**
     * Can be null on a failed request, so check status before reading uniqid.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Keep it and send it with the register or reset request; a later SMS gives a new value.
         */
        private String uniqid;

        public String getUniqid() {
            return uniqid;
        }
    }
}
