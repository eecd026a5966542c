package com.aldafen.mobile.betfriend.netanddate.market;

import java.util.List;

/**
 * Reply of the match quotation list: one page of rows plus the number of the last page.
 */
public class MatchBean extends BaseBean {

    private DataBeanX data;

    /**
     * Null when the reply has no data. last_page and the row list inside may be null too.
     */
    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * Sent as text and compared with the page number as text.
         */
        private String last_page;
        private List<DataBean> data;

        public String getLast_page() {
            return last_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String game_icon;
            private String game_name;
            /**
             * Counts; a missing field reads 0 under Gson.
             */
            private int team_num;
            private int game_num;
            /**
             * Rates are fractions sent as text, e.g. "0.25".
             */
            private String explosion_rate;
            private String explosion_rate_compare;

            public String getGame_icon() {
                return game_icon;
            }

            public String getGame_name() {
                return game_name;
            }

            public int getTeam_num() {
                return team_num;
            }

            public int getGame_num() {
                return game_num;
            }

            /**
             * Returns the text as sent; "0.25" read as a number is 25%.
             */
            public String getExplosion_rate() {
                return explosion_rate;
            }

            public String getExplosion_rate_compare() {
                return explosion_rate_compare;
            }
        }
    }
}
