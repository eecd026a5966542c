/*
 * Holds one record made of int identifiers, four int amounts, a count, several int status fields,
 * a coupon identifier and two timestamp strings, plus a list of ItemsBean entries. Each ItemsBean
 * describes one game entry with its own ids, names, odds as text and a nested GameInfoBean that
 * carries the game's sides, times and scores. Nothing is parsed, computed or checked: every getter
 * returns exactly what the matching setter stored. RoboAdvisorDetailBean reuses this class for its
 * user_orders list.
 */
package com.aldafen.mobile.betfriend.netanddate.market;

import java.util.List;

/**
 * Implements no interface and has no parsing method, so instances are filled only through the
 * setters or by code outside this class.
 */
public class UserOrders {

    /**
     * Ids are ints, so no value above 2147483647 can be stored here.
     */
    private int id;
    private int by_id;
    private int uid;
    /**
     * Kept as a String, whereas ItemsBean.bo_ord_id is an int. Nothing in this class links or
     * converts between the two.
     */
    private String bo_order_id;
    /**
     * The four amounts are whole ints stored independently. The class never sums them or checks
     * one against another, so any consistency between them is up to whoever sets them.
     */
    private int total_amount;
    private int win_amount;
    private int normal_amount;
    private int restore_amount;
    /**
     * An int stored as given. It is not tied to the size of items, so the two can disagree.
     */
    private int count;
    /**
     * Both of these are ints rather than booleans, so any value, not only 0 or 1, is accepted and
     * returned unchanged.
     */
    private int has_continue_win;
    private int is_invincible;
    /**
     * Unlike the numeric ids above, this identifier is held as a String.
     */
    private String coupon_stock_id;
    /**
     * Two separate int status codes. The class gives no meaning to their values and never compares
     * them.
     */
    private int guess_status;
    private int order_status;
    /**
     * Timestamps are raw strings with no parsing, so comparing or sorting them by time needs
     * conversion by the caller.
     */
    private String updated_at;
    private String created_at;
    /**
     * Null until setItems is called. The setter stores the given list reference and the getter
     * returns it, so changes made through either side show up in this bean.
     */
    private List<ItemsBean> items;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBy_id() {
        return by_id;
    }

    public void setBy_id(int by_id) {
        this.by_id = by_id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getBo_order_id() {
        return bo_order_id;
    }

    public void setBo_order_id(String bo_order_id) {
        this.bo_order_id = bo_order_id;
    }

    public int getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(int total_amount) {
        this.total_amount = total_amount;
    }

    public int getWin_amount() {
        return win_amount;
    }

    public void setWin_amount(int win_amount) {
        this.win_amount = win_amount;
    }

    public int getNormal_amount() {
        return normal_amount;
    }

    public void setNormal_amount(int normal_amount) {
        this.normal_amount = normal_amount;
    }

    public int getRestore_amount() {
        return restore_amount;
    }

    public void setRestore_amount(int restore_amount) {
        this.restore_amount = restore_amount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getHas_continue_win() {
        return has_continue_win;
    }

    public void setHas_continue_win(int has_continue_win) {
        this.has_continue_win = has_continue_win;
    }

    public int getIs_invincible() {
        return is_invincible;
    }

    public void setIs_invincible(int is_invincible) {
        this.is_invincible = is_invincible;
    }

    public String getCoupon_stock_id() {
        return coupon_stock_id;
    }

    public void setCoupon_stock_id(String coupon_stock_id) {
        this.coupon_stock_id = coupon_stock_id;
    }

    public int getGuess_status() {
        return guess_status;
    }

    public void setGuess_status(int guess_status) {
        this.guess_status = guess_status;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Static nested class for one entry of items. An instance holds no reference back to its
     * enclosing UserOrders.
     */
    public static class ItemsBean {

        private int id;
        /**
         * An int field set independently of the enclosing object's String bo_order_id.
         */
        private int bo_ord_id;
        private int game_id;
        private String match_name;
        private String guess_name;
        private String guess_item_name;
        private int guess_logs_id;
        /**
         * game_begin is an int. GameInfoBean.begin_time is stored separately, and the two are not
         * kept in step.
         */
        private int game_begin;
        /**
         * Team fields here are Strings, while GameInfoBean stores team_a and team_b as ints, so
         * the two cannot be compared without conversion.
         */
        private String team_a;
        private String team_b;
        /**
         * odds and basic_capital_rate are text, so arithmetic on them requires parsing first, and
         * a parse can fail on any non-numeric value.
         */
        private String odds;
        /**
         * basic_capital is a whole int, unlike the text rate that follows.
         */
        private int basic_capital;
        private String basic_capital_rate;
        /**
         * A per-item int status, separate from the top-level guess_status and order_status.
         */
        private int status;
        private String updated_at;
        private String created_at;
        /**
         * Null until setGame_info is called, so callers reading nested game data must check for
         * null first.
         */
        private GameInfoBean game_info;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getBo_ord_id() {
            return bo_ord_id;
        }

        public void setBo_ord_id(int bo_ord_id) {
            this.bo_ord_id = bo_ord_id;
        }

        public int getGame_id() {
            return game_id;
        }

        public void setGame_id(int game_id) {
            this.game_id = game_id;
        }

        public String getMatch_name() {
            return match_name;
        }

        public void setMatch_name(String match_name) {
            this.match_name = match_name;
        }

        public String getGuess_name() {
            return guess_name;
        }

        public void setGuess_name(String guess_name) {
            this.guess_name = guess_name;
        }

        public String getGuess_item_name() {
            return guess_item_name;
        }

        public void setGuess_item_name(String guess_item_name) {
            this.guess_item_name = guess_item_name;
        }

        public int getGuess_logs_id() {
            return guess_logs_id;
        }

        public void setGuess_logs_id(int guess_logs_id) {
            this.guess_logs_id = guess_logs_id;
        }

        public int getGame_begin() {
            return game_begin;
        }

        public void setGame_begin(int game_begin) {
            this.game_begin = game_begin;
        }

        public String getTeam_a() {
            return team_a;
        }

        public void setTeam_a(String team_a) {
            this.team_a = team_a;
        }

        public String getTeam_b() {
            return team_b;
        }

        public void setTeam_b(String team_b) {
            this.team_b = team_b;
        }

        public String getOdds() {
            return odds;
        }

        public void setOdds(String odds) {
            this.odds = odds;
        }

        public int getBasic_capital() {
            return basic_capital;
        }

        public void setBasic_capital(int basic_capital) {
            this.basic_capital = basic_capital;
        }

        public String getBasic_capital_rate() {
            return basic_capital_rate;
        }

        public void setBasic_capital_rate(String basic_capital_rate) {
            this.basic_capital_rate = basic_capital_rate;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public GameInfoBean getGame_info() {
            return game_info;
        }

        public void setGame_info(GameInfoBean game_info) {
            this.game_info = game_info;
        }

        /**
         * Shares its simple name with RoboAdvisorDetailBean.DataBean.TenListBean.GameInfoBean but
         * is a distinct class, so code that uses both must qualify them.
         */
        public static class GameInfoBean {

            private int game_id;
            /**
             * game and game_id are two separate int fields, and nothing here relates them.
             */
            private int game;
            /**
             * match (a String), match_id (an int) and, further down, match_name are all stored,
             * and none is derived from another.
             */
            private String match;
            private int match_id;
            private int team_a;
            private int team_b;
            /**
             * begin_time and is_over are ints. is_over is not a boolean, so any int value passes
             * through.
             */
            private int begin_time;
            private int is_over;
            /**
             * Typed Object, unlike the String over_time in TenListBean's GameInfoBean, so readers
             * must check its runtime type before casting.
             */
            private Object over_time;
            private int over_type;
            private String player_a;
            private String player_b;
            private int num;
            /**
             * Scores are ints that default to 0, so an unset score reads the same as a real score
             * of 0.
             */
            private int score_a;
            private int score_b;
            private int special_id;
            private int is_individual;
            /**
             * game_status is a String, while the other status fields in this file are ints.
             */
            private String game_status;
            /**
             * Display names and icons per side are plain strings, kept apart from player_a,
             * player_b and the int team ids above.
             */
            private String show_name_a;
            private String show_name_b;
            private String show_icon_a;
            private String show_icon_b;
            private String match_name;

            public int getGame_id() {
                return game_id;
            }

            public void setGame_id(int game_id) {
                this.game_id = game_id;
            }

            public int getGame() {
                return game;
            }

            public void setGame(int game) {
                this.game = game;
            }

            public String getMatch() {
                return match;
            }

            public void setMatch(String match) {
                this.match = match;
            }

            public int getMatch_id() {
                return match_id;
            }

            public void setMatch_id(int match_id) {
                this.match_id = match_id;
            }

            public int getTeam_a() {
                return team_a;
            }

            public void setTeam_a(int team_a) {
                this.team_a = team_a;
            }

            public int getTeam_b() {
                return team_b;
            }

            public void setTeam_b(int team_b) {
                this.team_b = team_b;
            }

            public int getBegin_time() {
                return begin_time;
            }

            public void setBegin_time(int begin_time) {
                this.begin_time = begin_time;
            }

            public int getIs_over() {
                return is_over;
            }

            public void setIs_over(int is_over) {
                this.is_over = is_over;
            }

            public Object getOver_time() {
                return over_time;
            }

            public void setOver_time(Object over_time) {
                this.over_time = over_time;
            }

            public int getOver_type() {
                return over_type;
            }

            public void setOver_type(int over_type) {
                this.over_type = over_type;
            }

            public String getPlayer_a() {
                return player_a;
            }

            public void setPlayer_a(String player_a) {
                this.player_a = player_a;
            }

            public String getPlayer_b() {
                return player_b;
            }

            public void setPlayer_b(String player_b) {
                this.player_b = player_b;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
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

            public int getSpecial_id() {
                return special_id;
            }

            public void setSpecial_id(int special_id) {
                this.special_id = special_id;
            }

            public int getIs_individual() {
                return is_individual;
            }

            public void setIs_individual(int is_individual) {
                this.is_individual = is_individual;
            }

            public String getGame_status() {
                return game_status;
            }

            public void setGame_status(String game_status) {
                this.game_status = game_status;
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
        }
    }
}
