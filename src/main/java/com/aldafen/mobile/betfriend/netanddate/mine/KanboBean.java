/*
 * Holds one page of the user's bo orders as parsed from the reply, nested three deep: the outer
 * data object, a DataBeanX with the order list, and per order a DataBean with its advisor in
 * ByInfoBean and its guesses in ItemsBean. There are no setters or constructors, so the field
 * names must match the reply's JSON keys for the values to be filled. Any list or nested object
 * may be null when the reply leaves it out.
 */
package com.aldafen.mobile.betfriend.netanddate.mine;

import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;

import java.util.List;

/**
 * Reply of the bo order history: one page of the user's orders.
 */
public class KanboBean extends BaseBean {

    /**
     * The order list sits one level below this object, so reaching it takes two calls:
     * getData().getData().
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One order. order_status 1 is paid and not finished, 3 is finished with restore_amount
         * returned, any other value is finished.
         */
        public static class DataBean {

            private String bo_order_id;
            /**
             * Whole-number amounts. A missing key leaves 0, which for restore_amount reads the
             * same as nothing returned.
             */
            private int total_amount;
            private int restore_amount;
            /**
             * Left at 0 when the key is missing, which by the status rule above counts as
             * finished.
             */
            private int order_status;
            /**
             * Kept as the server's text. Unlike game_begin it is not a number.
             */
            private String created_at;
            private ByInfoBean by_info;
            private List<ItemsBean> items;

            public String getBo_order_id() {
                return bo_order_id;
            }

            public int getTotal_amount() {
                return total_amount;
            }

            public int getRestore_amount() {
                return restore_amount;
            }

            public int getOrder_status() {
                return order_status;
            }

            public String getCreated_at() {
                return created_at;
            }

            public ByInfoBean getBy_info() {
                return by_info;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            /**
             * The robo advisor the order was bought from.
             */
            public static class ByInfoBean {

                private String nick_name;
                private String by_num;

                public String getNick_name() {
                    return nick_name;
                }

                public String getBy_num() {
                    return by_num;
                }
            }

            /**
             * One guess of the order. status is text, "1" for a hit; game_begin is in seconds
             * since the epoch.
             */
            public static class ItemsBean {

                private String match_name;
                private String team_a;
                private String team_b;
                private String guess_name;
                private String guess_item_name;
                private String odds;
                /**
                 * To turn this into milliseconds, multiply by 1000L. In int arithmetic, 1000 times
                 * any current seconds value overflows.
                 */
                private int game_begin;
                /**
                 * Compare with "1".equals(status) so that a missing status, left null, reads as
                 * not a hit.
                 */
                private String status;

                public String getMatch_name() {
                    return match_name;
                }

                public String getTeam_a() {
                    return team_a;
                }

                public String getTeam_b() {
                    return team_b;
                }

                public String getGuess_name() {
                    return guess_name;
                }

                public String getGuess_item_name() {
                    return guess_item_name;
                }

                public String getOdds() {
                    return odds;
                }

                public int getGame_begin() {
                    return game_begin;
                }

                public String getStatus() {
                    return status;
                }
            }
        }
    }
}
