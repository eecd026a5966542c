/*
 * One page of team rows together with last_page, which tells the list whether more pages follow.
 * Each row carries the team's ids, its icon and names, three rates with their comparison values, a
 * recent count and an attention flag, all read through getters only.
 */
package com.aldafen.mobile.betfriend.netanddate.market;

import java.util.List;

/**
 * Reply of the team quotation list: one page of rows plus the number of the last page.
 */
public class TeamBean extends BaseBean {

    private DataBeanX data;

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

            private int team_id;
            /**
             * game is a numeric id, while game_name next to it is the text shown.
             */
            private int game;
            private String team_icon;
            private String team_name;
            private String game_name;
            /**
             * Rates are fractions sent as text, e.g. "0.1234".
             */
            private String steady_rate;
            /**
             * Each *_compare field pairs with the rate just above it and is kept as text in the
             * same way.
             */
            private String steady_rate_compare;
            private String rate_of_return;
            private String rate_of_return_compare;
            private int recent;
            /**
             * Whether the user follows this team, as sent in the reply.
             */
            private boolean attention;

            public int getTeam_id() {
                return team_id;
            }

            public int getGame() {
                return game;
            }

            public String getTeam_icon() {
                return team_icon;
            }

            public String getTeam_name() {
                return team_name;
            }

            public String getGame_name() {
                return game_name;
            }

            public String getSteady_rate() {
                return steady_rate;
            }

            public String getSteady_rate_compare() {
                return steady_rate_compare;
            }

            public String getRate_of_return() {
                return rate_of_return;
            }

            public String getRate_of_return_compare() {
                return rate_of_return_compare;
            }

            public int getRecent() {
                return recent;
            }

            public boolean isAttention() {
                return attention;
            }
        }
    }
}
