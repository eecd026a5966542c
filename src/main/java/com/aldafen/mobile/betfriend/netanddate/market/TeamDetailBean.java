package com.aldafen.mobile.betfriend.netanddate.market;

import java.util.List;

/**
 * Reply of the team detail quotation: the record and the recent and coming games of one team.
 */
public class TeamDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Counts that read 0 when the field is missing from the reply.
         */
        private int win;
        private int lose;
        /**
         * A fraction sent as text, e.g. "0.6".
         */
        private String win_rate;
        /**
         * Null, not empty, when the reply lacks them.
         */
        private List<RecentRecordBean> recent_record;
        private List<FutureBean> future;
        private boolean attention;

        public boolean isAttention() {
            return attention;
        }

        public int getWin() {
            return win;
        }

        public int getLose() {
            return lose;
        }

        public String getWin_rate() {
            return win_rate;
        }

        public List<RecentRecordBean> getRecent_record() {
            return recent_record;
        }

        public List<FutureBean> getFuture() {
            return future;
        }

        /**
         * A game still to come. date is the start in seconds since the epoch, like begin_time.
         */
        public static class FutureBean {

            /**
             * In seconds. Convert with 1000L, because date * 1000 in int overflows past
             * 2147483647; e.g. 86400 s becomes 86400000 ms.
             */
            private int date;
            private String match_name;
            private String show_name_a;
            private String show_name_b;

            public int getDate() {
                return date;
            }

            public String getMatch_name() {
                return match_name;
            }

            public String getShow_name_a() {
                return show_name_a;
            }

            public String getShow_name_b() {
                return show_name_b;
            }
        }

        /**
         * A played game. date is in seconds since the epoch; win_lose is 1 for a win.
         */
        public static class RecentRecordBean {

            /**
             * Seconds as in FutureBean.date; widen to long before multiplying by 1000 for
             * milliseconds.
             */
            private int date;
            private String match_name;
            private String show_name_a;
            private String show_name_b;
            private int score_a;
            private int score_b;
            /**
             * Compare with 1 only. 0 is also what Gson leaves when the field is missing.
             */
            private int win_lose;

            public int getDate() {
                return date;
            }

            public String getMatch_name() {
                return match_name;
            }

            public String getShow_name_a() {
                return show_name_a;
            }

            public String getShow_name_b() {
                return show_name_b;
            }

            public int getScore_a() {
                return score_a;
            }

            public int getScore_b() {
                return score_b;
            }

            public int getWin_lose() {
                return win_lose;
            }
        }
    }
}
