package com.aldafen.mobile.betfriend.netanddate.robo;

import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;

import java.util.List;

/**
 * Reply of a chart request. time and data are parallel lists of the same length: the x labels and
 * the values as percent text such as "12.5%".
 */
public class KLineBean extends BaseBean {

    /**
     * MarketDetailsActivity draws the chart only when this equals NetHepler.SUCCESS_INT.
     */
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<String> time;
        /**
         * Strip the "%" before parsing, e.g. "12.5%" becomes 12.5. A value in any other form makes
         * Float.valueOf throw.
         */
        private List<String> data;

        public List<String> getTime() {
            return time;
        }

        public List<String> getData() {
            return data;
        }
    }
}
