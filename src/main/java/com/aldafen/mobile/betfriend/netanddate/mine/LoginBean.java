package com.aldafen.mobile.betfriend.netanddate.mine;

import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;

/**
 * Reply of the login; a null data means the login failed.
 */
public class LoginBean extends BaseBean {

    /**
     * Always check for null first, because a failed login leaves it unset.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Kept by UserService while logged in; the token goes into the header of every request.
     */
    public static class DataBean {

        /**
         * Null when the server sends no token; only store it after the null check on data.
         */
        private String token;
        private String phone;

        public String getToken() {
            return token;
        }

        public String getPhone() {
            return phone;
        }
    }
}
