/*
 * Holds an int status, a String message and one DataBean with fields for two sides, a and b, each
 * with a display name, an icon and an int score, plus match, guess-type and item names, a time
 * string and odds. All state is plain fields read and written through getters and setters. Nothing
 * is parsed or validated, so whatever fills the bean sets each field directly.
 */
package com.aldafen.mobile.betfriend.netanddate.market;

/**
 * Declares no parsing method of its own, unlike BaseJsonBean subclasses, so status, message and
 * data are set only through the setters or by code outside this class.
 */
public class BestBean extends BaseBean {

    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without a BestBean instance. An unset int score
     * reads 0 and an unset string reads null, so a 0-0 score cannot be told apart from scores that
     * were never set.
     */
    public static class DataBean {

        private String guess_type_name;
        private int score_a;
        private int score_b;
        private String show_name_a;
        private String show_name_b;
        private String show_icon_a;
        private String show_icon_b;
        private String match_name;
        private String time;
        private String win_item_name;
        /**
         * Stored as a double here, while UserOrders.ItemsBean keeps odds as a String, so values
         * moved between the two need converting.
         */
        private double odds;

        public double getOdds() {
            return odds;
        }

        public void setOdds(double odds) {
            this.odds = odds;
        }

        public String getWin_item_name() {
            return win_item_name;
        }

        public void setWin_item_name(String win_item_name) {
            this.win_item_name = win_item_name;
        }

        public String getGuess_type_name() {
            return guess_type_name;
        }

        public void setGuess_type_name(String guess_type_name) {
            this.guess_type_name = guess_type_name;
        }

        public int getScore_a() {
            return score_a;
        }

        public void setScore_a(int score_a) {
            this.score_a = score_a;
        }

        public int getScore_b() {
            return score_b;
        }

        public void setScore_b(int score_b) {
            this.score_b = score_b;
        }

        public String getShow_name_a() {
            return show_name_a;
        }

        public void setShow_name_a(String show_name_a) {
            this.show_name_a = show_name_a;
        }

        public String getShow_name_b() {
            return show_name_b;
        }

        public void setShow_name_b(String show_name_b) {
            this.show_name_b = show_name_b;
        }

        public String getShow_icon_a() {
            return show_icon_a;
        }

        public void setShow_icon_a(String show_icon_a) {
            this.show_icon_a = show_icon_a;
        }

        public String getShow_icon_b() {
            return show_icon_b;
        }

        public void setShow_icon_b(String show_icon_b) {
            this.show_icon_b = show_icon_b;
        }

        public String getMatch_name() {
            return match_name;
        }

        public void setMatch_name(String match_name) {
            this.match_name = match_name;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
