package com.aldafen.mobile.betfriend.netanddate.robo;

import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;

import java.util.List;

/**
 * Reply of the robo advisor list (by income or by win streak): one page of advisors.
 */
public class RoboAdvisorBean extends BaseBean {

    private int status;
    private DataBeanX data;

    public int getStatus() {
        return status;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One advisor. The incomes are fractions sent as text, up_down is a fraction, and
         * continue_win is negative for a losing streak.
         */
        public static class DataBean {

            private int by_id;
            private String by_num;
            private String nick_name;
            private int today_count;
            /**
             * Fractions as text, e.g. "0.125" is 12.5%; multiply by 100 to show a percent.
             */
            private String history_income;
            private String win_income;
            /**
             * A fraction, e.g. -0.05 is a 5% drop; the sign gives the direction.
             */
            private float up_down;
            /**
             * Streak length with a sign: 4 is four wins in a row, -3 three losses in a row.
             */
            private int continue_win;

            public int getBy_id() {
                return by_id;
            }

            public String getBy_num() {
                return by_num;
            }

            public String getNick_name() {
                return nick_name;
            }

            public int getToday_count() {
                return today_count;
            }

            public String getHistory_income() {
                return history_income;
            }

            public String getWin_income() {
                return win_income;
            }

            public float getUp_down() {
                return up_down;
            }

            public int getContinue_win() {
                return continue_win;
            }
        }
    }
}
