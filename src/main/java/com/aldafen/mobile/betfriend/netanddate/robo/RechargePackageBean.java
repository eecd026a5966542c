/*
 * Carries the list of recharge packages, one DataBean per package. RoboAdvisorBoBean.RecommendBean
 * extends DataBean, so recommended packages share these fields and are Serializable as well.
 */
package com.aldafen.mobile.betfriend.netanddate.robo;

import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the recharge package list.
 */
public class RechargePackageBean extends BaseBean {

    private int status;
    /**
     * Null when the reply has no data key, so check it before iterating.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One package: money is the price in yuan, amount the bo coins it gives.
     */
    public static class DataBean implements Serializable {

        private int package_id;
        private String name;
        private String desc;
        /**
         * The price is text and needs parsing before any arithmetic, while amount is already an
         * int count of coins.
         */
        private String money;
        private int amount;

        public int getPackage_id() {
            return package_id;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getMoney() {
            return money;
        }

        public int getAmount() {
            return amount;
        }
    }
}
