/*
 * Holds the user info reply: one data object with the nickname, the coin balance and the contact
 * numbers, each readable only through its getter.
 */
package com.aldafen.mobile.betfriend.netanddate.mine;

import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;

/**
 * Reply of the user info request; UserService keeps the data after a login.
 */
public class UserInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * String fields stay null when the reply leaves them out, while amount falls back to 0.
         */
        private String nick_name;
        /**
         * The coin balance.
         */
        private int amount;
        private String qq_number;
        private String wechat_number;

        public String getNick_name() {
            return nick_name;
        }

        public int getAmount() {
            return amount;
        }

        public String getQq_number() {
            return qq_number;
        }

        public String getWechat_number() {
            return wechat_number;
        }
    }
}
