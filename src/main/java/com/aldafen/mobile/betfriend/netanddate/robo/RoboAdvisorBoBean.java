package com.aldafen.mobile.betfriend.netanddate.robo;

import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the bo order summary of an advisor. Serializable with its nested classes, because the
 * recharge and purchase dialogs receive it in their arguments bundle.
 */
public class RoboAdvisorBoBean extends BaseBean implements Serializable {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Amounts are in bo coins. The order can be paid when user_amount is at least total_amount.
     */
    public static class DataBean implements Serializable {

        private int by_id;
        private String by_num;
        private String nick_name;
        /**
         * A fraction sent as text, e.g. "0.125".
         */
        private String history_income;
        private int bo_count;
        private int normal_amount;
        private int win_amount;
        private int total_amount;
        private int restore_amount;
        /**
         * Compare with total_amount. With a total of 300 and 250 held, the user is 50 short and
         * gets the recommend packages; with 300 held, the order can be paid.
         */
        private int user_amount;
        private int invincible;
        /**
         * Every element must stay Serializable, as RecommendBean is through its parent. Otherwise
         * writing this bean into a bundle throws NotSerializableException.
         */
        private List<RecommendBean> recommend;
        /**
         * Ids of the open picks that a purchase buys.
         */
        private List<Integer> bo_logs;

        public List<Integer> getBo_logs() {
            return bo_logs;
        }

        public int getBy_id() {
            return by_id;
        }

        public String getBy_num() {
            return by_num;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getHistory_income() {
            return history_income;
        }

        public int getBo_count() {
            return bo_count;
        }

        public int getNormal_amount() {
            return normal_amount;
        }

        public int getWin_amount() {
            return win_amount;
        }

        public int getTotal_amount() {
            return total_amount;
        }

        public int getRestore_amount() {
            return restore_amount;
        }

        public int getUser_amount() {
            return user_amount;
        }

        public int getInvincible() {
            return invincible;
        }

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        /**
         * A recharge package offered when the balance is too low; the same fields as a package of
         * the recharge screen.
         */
        public static class RecommendBean extends RechargePackageBean.DataBean {
        }
    }
}
