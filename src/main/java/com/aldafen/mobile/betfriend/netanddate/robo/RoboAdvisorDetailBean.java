/*
 * Holds an int status, a String message and one DataBean. The DataBean gathers identifiers, a
 * nickname and a description, win and lose counters, income strings, a float change value, a
 * boolean attention flag, a BoInfoBean of counts and amounts, a list of TenListBean entries and a
 * list of UserOrders reused from the market package. Each TenListBean carries its own
 * GameInfoBean, which in turn nests a ScoreBean of string lists. Values are only stored and
 * returned through getters and setters, and nothing is parsed, computed or validated here.
 */
package com.aldafen.mobile.betfriend.netanddate.robo;

import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;
import com.aldafen.mobile.betfriend.netanddate.market.UserOrders;

import java.util.List;

/**
 * Extends BaseBean and adds no parsing of its own, so status, message and data are filled only
 * through the setters or from outside this class.
 */
public class RoboAdvisorDetailBean extends BaseBean {

    /**
     * status is an int that defaults to 0 and message a String that defaults to null. Nothing here
     * checks either before data is read.
     */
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
     * Shares the simple name DataBean with BestBean.DataBean but is a different class with no
     * fields in common, so refer to each through its outer class.
     */
    public static class DataBean {

        /**
         * by_id is an int while by_num is a String. The two are stored separately and never
         * cross-checked.
         */
        private int by_id;
        private String by_num;
        private String nick_name;
        private String desc;
        private int xx_id;
        /**
         * continue_win is an int stored independently of the win, lose and ten_list values and is
         * never recomputed from them.
         */
        private int continue_win;
        /**
         * Both income fields are Strings, so any sum or comparison needs parsing first and may
         * fail on non-numeric text.
         */
        private String history_income;
        private String win_income;
        /**
         * total_count, win and lose are stored as given, and nothing enforces win + lose ==
         * total_count. For example, 10, 6 and 3 can coexist, and a ratio computed by a caller must
         * guard against total_count being 0.
         */
        private int total_count;
        private int win;
        private int lose;
        /**
         * A float keeps only about seven significant decimal digits, so a value such as 0.1 is
         * stored approximately.
         */
        private float up_down;
        /**
         * Defaults to false when never set. The getter is named isAttention, following the
         * JavaBean rule for boolean properties.
         */
        private boolean attention;
        /**
         * Null until set. Callers reading bo_info, ten_list or user_orders must check for null,
         * since this class fills none of them.
         */
        private BoInfoBean bo_info;
        private List<TenListBean> ten_list;
        /**
         * Holds market UserOrders objects directly, so this order data has the same shape as the
         * order beans in the market package.
         */
        private List<UserOrders> user_orders;

        public int getBy_id() {
            return by_id;
        }

        public void setBy_id(int by_id) {
            this.by_id = by_id;
        }

        public String getBy_num() {
            return by_num;
        }

        public void setBy_num(String by_num) {
            this.by_num = by_num;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getXx_id() {
            return xx_id;
        }

        public void setXx_id(int xx_id) {
            this.xx_id = xx_id;
        }

        public int getContinue_win() {
            return continue_win;
        }

        public void setContinue_win(int continue_win) {
            this.continue_win = continue_win;
        }

        public String getHistory_income() {
            return history_income;
        }

        public void setHistory_income(String history_income) {
            this.history_income = history_income;
        }

        public String getWin_income() {
            return win_income;
        }

        public void setWin_income(String win_income) {
            this.win_income = win_income;
        }

        public int getTotal_count() {
            return total_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public int getWin() {
            return win;
        }

        public void setWin(int win) {
            this.win = win;
        }

        public int getLose() {
            return lose;
        }

        public void setLose(int lose) {
            this.lose = lose;
        }

        public float getUp_down() {
            return up_down;
        }

        public void setUp_down(float up_down) {
            this.up_down = up_down;
        }

        public boolean isAttention() {
            return attention;
        }

        public void setAttention(boolean attention) {
            this.attention = attention;
        }

        public List<TenListBean> getTen_list() {
            return ten_list;
        }

        /**
         * Stores the given list reference without copying, so later changes to that list are
         * visible through getTen_list.
         */
        public void setTen_list(List<TenListBean> ten_list) {
            this.ten_list = ten_list;
        }

        public BoInfoBean getBo_info() {
            return bo_info;
        }

        public void setBo_info(BoInfoBean bo_info) {
            this.bo_info = bo_info;
        }

        public List<UserOrders> getUser_orders() {
            return user_orders;
        }

        /**
         * Like setTen_list, keeps the caller's list itself rather than a copy.
         */
        public void setUser_orders(List<UserOrders> user_orders) {
            this.user_orders = user_orders;
        }

        /**
         * Holds int counts and amounts plus a list of integer log values. No total is derived, so
         * total_amount is not computed from normal_amount, win_amount or restore_amount.
         */
        public static class BoInfoBean {

            /**
             * bo_count and have_count are independent ints, and nothing keeps have_count within
             * bo_count.
             */
            private int bo_count;
            private int have_count;
            private int total_amount;
            private int normal_amount;
            private int win_amount;
            private int restore_amount;
            /**
             * A List<Integer> holds boxed elements that may be null, and unboxing a null element
             * into an int throws NullPointerException.
             */
            private List<Integer> bo_logs;

            public List<Integer> getBo_logs() {
                return bo_logs;
            }

            public void setBo_logs(List<Integer> bo_logs) {
                this.bo_logs = bo_logs;
            }

            public int getBo_count() {
                return bo_count;
            }

            public void setBo_count(int bo_count) {
                this.bo_count = bo_count;
            }

            public int getHave_count() {
                return have_count;
            }

            public void setHave_count(int have_count) {
                this.have_count = have_count;
            }

            public int getTotal_amount() {
                return total_amount;
            }

            public void setTotal_amount(int total_amount) {
                this.total_amount = total_amount;
            }

            public int getNormal_amount() {
                return normal_amount;
            }

            public void setNormal_amount(int normal_amount) {
                this.normal_amount = normal_amount;
            }

            public int getWin_amount() {
                return win_amount;
            }

            public void setWin_amount(int win_amount) {
                this.win_amount = win_amount;
            }

            public int getRestore_amount() {
                return restore_amount;
            }

            public void setRestore_amount(int restore_amount) {
                this.restore_amount = restore_amount;
            }
        }

        /**
         * One entry of ten_list: a game id, odds, a result string, a data id and name, a guess
         * name, a log id and a nested GameInfoBean.
         */
        public static class TenListBean {

            private int game_id;
            /**
             * odds is a double here, matching BestBean.DataBean but differing from the String odds
             * in UserOrders.ItemsBean.
             */
            private double odds;
            /**
             * res is free text, and the class does not restrict it to any set of values.
             */
            private String res;
            /**
             * data_id is a String even though game_id and logs_id are ints.
             */
            private String data_id;
            private String data_name;
            private GameInfoBean game_info;
            private String guess_name;
            /**
             * logs_id is an int. No link to UserOrders.ItemsBean.guess_logs_id exists in this
             * code.
             */
            private int logs_id;

            public int getLogs_id() {
                return logs_id;
            }

            public void setLogs_id(int logs_id) {
                this.logs_id = logs_id;
            }

            public String getGuess_name() {
                return guess_name;
            }

            public void setGuess_name(String guess_name) {
                this.guess_name = guess_name;
            }

            public int getGame_id() {
                return game_id;
            }

            public void setGame_id(int game_id) {
                this.game_id = game_id;
            }

            public double getOdds() {
                return odds;
            }

            public void setOdds(double odds) {
                this.odds = odds;
            }

            public String getRes() {
                return res;
            }

            public void setRes(String res) {
                this.res = res;
            }

            public String getData_id() {
                return data_id;
            }

            public void setData_id(String data_id) {
                this.data_id = data_id;
            }

            public String getData_name() {
                return data_name;
            }

            public void setData_name(String data_name) {
                this.data_name = data_name;
            }

            public GameInfoBean getGame_info() {
                return game_info;
            }

            public void setGame_info(GameInfoBean game_info) {
                this.game_info = game_info;
            }

            /**
             * Inside RoboAdvisorDetailBean, the simple name GameInfoBean resolves to this class,
             * not to UserOrders.ItemsBean.GameInfoBean. That class has the same fields except that
             * its over_time is an Object.
             */
            public static class GameInfoBean {

                /**
                 * game_id and game are separate ints, and neither is derived from the other.
                 */
                private int game_id;
                private int game;
                /**
                 * match, match_id and match_name are stored separately, so they can disagree.
                 */
                private String match;
                private int match_id;
                /**
                 * team_a and team_b are int ids, kept apart from player_a, player_b and the
                 * show_name strings.
                 */
                private int team_a;
                private int team_b;
                private int begin_time;
                /**
                 * is_over is an int, not a boolean, so values other than 0 and 1 pass through
                 * unchanged.
                 */
                private int is_over;
                /**
                 * over_time is a String here, so code moved over from UserOrders' GameInfoBean,
                 * where over_time is an Object, needs its casts adjusted.
                 */
                private String over_time;
                private int over_type;
                private String player_a;
                private String player_b;
                private int num;
                /**
                 * Scores are single ints that default to 0, separate from the per-side string
                 * lists that ScoreBean holds.
                 */
                private int score_a;
                private int score_b;
                private int special_id;
                private int is_individual;
                /**
                 * game_status is text while is_over and over_type are ints, and the class keeps no
                 * link between them.
                 */
                private String game_status;
                /**
                 * Display names and icons per side are plain strings with no format check.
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

                public String getOver_time() {
                    return over_time;
                }

                public void setOver_time(String over_time) {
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

                /**
                 * Holds five lists of strings named a, b, svu, svu_h5 and win. It is static, so it
                 * can be created without a GameInfoBean instance.
                 */
                public static class ScoreBean {
                    /**
                     * Each list is null until its setter runs, and each setter keeps the caller's
                     * list without copying.
                     */
                    private List<String> a;
                    private List<String> b;
                    private List<String> svu;
                    private List<String> svu_h5;
                    private List<String> win;

                    public List<String> getA() {
                        return a;
                    }

                    public void setA(List<String> a) {
                        this.a = a;
                    }

                    public List<String> getB() {
                        return b;
                    }

                    public void setB(List<String> b) {
                        this.b = b;
                    }

                    public List<String> getWin() {
                        return win;
                    }

                    public void setWin(List<String> win) {
                        this.win = win;
                    }

                    public List<String> getSvu() {
                        return svu;
                    }

                    public void setSvu(List<String> svu) {
                        this.svu = svu;
                    }

                    public List<String> getSvu_h5() {
                        return svu_h5;
                    }

                    public void setSvu_h5(List<String> svu_h5) {
                        this.svu_h5 = svu_h5;
                    }
                }
            }
        }

    }
}
