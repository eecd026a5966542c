/*
 * One row of the game list, used both for section headers and for games. The no-arg constructor
 * makes a header row with type 200, on which only gameScheme and titleContent are meant to be set.
 * The JSON constructor makes a game row with type 100 and copies the game fields, so getType tells
 * a consumer which kind of row it holds.
 */
package com.aldafen.mobile.betfriend.netanddate.gametape;

import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;
import com.aldafen.mobile.betfriend.util.TimeFormat;

import org.json.JSONObject;

public class GameListItemBean extends BaseBean {
    /**
     * Set only by the constructors: 200 for header rows and 100 for game rows, including game rows
     * built from a null JSON object.
     */
    private int type;

    public GameListItemBean() {
        type = 200;
    }

    private int gameScheme;
    private String titleContent;

    private int game_id;
    private int game;
    private String begin_time;
    private Object over_time;
    private int num;
    private int score_a;
    private int score_b;
    private int is_more;
    private String map_name;
    private String fight_name;
    private int special_id;
    private int game_status;
    private String show_name_a;
    private String show_name_b;
    private String show_icon_a;
    private String show_icon_b;
    private String match_name;
    private String game_icon;

    public GameListItemBean(JSONObject itemJson) {
        // type is assigned before the null check, so a null itemJson still yields a game row with
        // every other field at its Java default.
        type = 100;
        if (null == itemJson) {
            return;
        }
        game_id = itemJson.optInt("game_id");
        game = itemJson.optInt("game");
        // Converted at parse time from the integer begin_time through TimeFormat.getHourAndMunit,
        // so only the formatted String is kept; a missing key passes 0.
        begin_time = TimeFormat.getHourAndMunit(itemJson.optInt("begin_time"));
        // opt keeps the raw JSON value, which may be a string, a number or JSONObject.NULL, or
        // null when the key is absent.
        over_time = itemJson.opt("over_time");
        num = itemJson.optInt("num");
        match_name = itemJson.optString("match_name");
        game_icon = itemJson.optString("game_icon");
        score_a = itemJson.optInt("score_a");
        score_b = itemJson.optInt("score_b");
        is_more = itemJson.optInt("is_more");
        map_name = itemJson.optString("map_name");
        fight_name = itemJson.optString("fight_name");
        special_id = itemJson.optInt("special_id");
        game_status = itemJson.optInt("game_status");
        show_name_a = itemJson.optString("show_name_a");
        show_name_b = itemJson.optString("show_name_b");
        show_icon_a = itemJson.optString("show_icon_a");
        show_icon_b = itemJson.optString("show_icon_b");


    }

    public int getGameScheme() {
        return gameScheme;
    }

    public void setGameScheme(int gameScheme) {
        this.gameScheme = gameScheme;
    }

    public String getTitleContent() {
        return titleContent;
    }

    public void setTitleContent(String titleContent) {
        this.titleContent = titleContent;
    }

    public int getGame_id() {
        return game_id;
    }

    public int getGame() {
        return game;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public Object getOver_time() {
        return over_time;
    }

    public int getNum() {
        return num;
    }

    public int getScore_a() {
        return score_a;
    }

    public int getScore_b() {
        return score_b;
    }

    public int getIs_more() {
        return is_more;
    }

    public String getMap_name() {
        return map_name;
    }

    public String getFight_name() {
        return fight_name;
    }

    public int getSpecial_id() {
        return special_id;
    }

    public int getGame_status() {
        return game_status;
    }

    public String getShow_name_a() {
        return show_name_a;
    }

    public String getShow_name_b() {
        return show_name_b;
    }

    public String getShow_icon_a() {
        return show_icon_a;
    }

    public String getShow_icon_b() {
        return show_icon_b;
    }

    public String getMatch_name() {
        return match_name;
    }

    public String getGame_icon() {
        return game_icon;
    }

    public int getType() {
        return type;
    }


    /**
     * The only setter for a game field; GameInfoListBean uses it to replace the parsed game_status
     * with the status of the array the row came from.
     */
    public void setGame_status(int game_status) {
        this.game_status = game_status;
    }
}
