/*
 * Plain data holder for one game row: seventeen private fields, each with a getter and setter that
 * only read or assign it. There is no parsing or validation here, so values are whatever callers
 * pass to the setters.
 */
package com.aldafen.mobile.betfriend.netanddate.gametape;

import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;

public class GameBaseListBean extends BaseBean {

    private int game_id;
    private int game;
    /**
     * Kept as the raw int, unlike GameListItemBean in this package, which stores begin_time as a
     * formatted String; any display conversion happens outside this class.
     */
    private int begin_time;
    /**
     * over_time, map_name and fight_name are typed Object, so callers must check the runtime type
     * before use; their setters accept any value, including null.
     */
    private Object over_time;
    private int num;
    /**
     * score_a and score_b pair with show_name_a/show_icon_a and show_name_b/show_icon_b by suffix
     * only; nothing in this class links them.
     */
    private int score_a;
    private int score_b;
    private int is_more;
    private Object map_name;
    private Object fight_name;
    private int special_id;
    /**
     * Held as a String here, whereas GameListItemBean stores game_status as an int, so code that
     * compares status cannot treat the two classes alike.
     */
    private String game_status;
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

    public int getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(int begin_time) {
        this.begin_time = begin_time;
    }

    public Object getOver_time() {
        return over_time;
    }

    public void setOver_time(Object over_time) {
        this.over_time = over_time;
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

    public int getIs_more() {
        return is_more;
    }

    public void setIs_more(int is_more) {
        this.is_more = is_more;
    }

    public Object getMap_name() {
        return map_name;
    }

    public void setMap_name(Object map_name) {
        this.map_name = map_name;
    }

    public Object getFight_name() {
        return fight_name;
    }

    public void setFight_name(Object fight_name) {
        this.fight_name = fight_name;
    }

    public int getSpecial_id() {
        return special_id;
    }

    public void setSpecial_id(int special_id) {
        this.special_id = special_id;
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
