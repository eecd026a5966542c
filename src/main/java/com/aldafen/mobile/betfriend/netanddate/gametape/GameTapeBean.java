/*
 * Parses the detail response for a single game. parseData takes the data object inside the
 * top-level response, copies its scalar fields, then builds scoreList from the score array and
 * guessList from the guess_list array, one bean per element in array order. The fields have no
 * setters, so parseData is the only way they are filled, and each call overwrites the scalars.
 */
package com.aldafen.mobile.betfriend.netanddate.gametape;

import com.aldafen.mobile.betfriend.netanddate.market.BaseJsonBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameTapeBean extends BaseJsonBean {

    private int game_id;
    private int game;
    private String match;
    private int match_id;
    private int team_a;
    private int team_b;
    private int begin_time;
    /**
     * is_over and over_type are stored as the integers received; this class does not interpret
     * them.
     */
    private int is_over;
    /**
     * Read with optString, so a missing over_time becomes an empty string rather than null, unlike
     * GameListItemBean, which keeps the raw value.
     */
    private String over_time;
    private int over_type;
    private int num;
    private int score_a;
    private int score_b;
    private int special_id;
    private int is_individual;
    /**
     * A String here, while GameListItemBean parses game_status as an int.
     */
    private String game_status;
    private String show_name_a;
    private String show_name_b;
    private String show_icon_a;
    private String show_icon_b;
    private String match_name;
    private int by_num;
    private String game_icon;
    /**
     * scoreList and guessList stay null when their arrays are absent and become empty lists when
     * the arrays are empty, so callers need to handle both cases.
     */
    private List<GameScoreItemBean> scoreList;
    private List<GameGuessBean> guessList;

    @Override
    public void parseData(JSONObject data) {
        if (null == data) {
            return;
        }
        // Every field below is read from this nested object, not from the top-level response.
        JSONObject msgObject = data.optJSONObject("data");
        game_id = msgObject.optInt("game_id");
        game = msgObject.optInt("game");
        match = msgObject.optString("match");
        match_id = msgObject.optInt("match_id");
        team_a = msgObject.optInt("team_a");
        team_b = msgObject.optInt("team_b");
        begin_time = msgObject.optInt("begin_time");
        is_over = msgObject.optInt("is_over");
        over_time = msgObject.optString("over_time");
        over_type = msgObject.optInt("over_type");
        num = msgObject.optInt("num");
        score_a = msgObject.optInt("score_a");
        score_b = msgObject.optInt("score_b");
        special_id = msgObject.optInt("special_id");
        is_individual = msgObject.optInt("is_individual");
        game_status = msgObject.optString("game_status");
        show_name_a = msgObject.optString("show_name_a");
        show_name_b = msgObject.optString("show_name_b");
        show_icon_a = msgObject.optString("show_icon_a");
        show_icon_b = msgObject.optString("show_icon_b");
        match_name = msgObject.optString("match_name");
        by_num = msgObject.optInt("by_num");
        game_icon = msgObject.optString("game_icon");

        JSONArray scoreArray = msgObject.optJSONArray("score");
        GameScoreItemBean item;
        if (null != scoreArray) {
            // A new list replaces an earlier one only when the array is present; if a later
            // response lacks it, the previous list is kept.
            scoreList = new ArrayList<>();
            for (int i = 0; i < scoreArray.length(); i++) {
                // optJSONObject returns null for an element that is not an object, and that null
                // goes to the GameScoreItemBean constructor as is.
                item = new GameScoreItemBean(scoreArray.optJSONObject(i));
                scoreList.add(item);
            }
        }

        JSONArray guessArray = msgObject.optJSONArray("guess_list");
        if (null != guessArray) {
            guessList = new ArrayList<>();
            for (int i = 0; i < guessArray.length(); i++) {
                // Same pattern as the score array: one GameGuessBean per element, in array order.
                GameGuessBean bean = new GameGuessBean(guessArray.optJSONObject(i));
                guessList.add(bean);
            }
        }

    }

    public int getGame_id() {
        return game_id;
    }

    public int getGame() {
        return game;
    }

    public String getMatch() {
        return match;
    }

    public int getMatch_id() {
        return match_id;
    }

    public int getTeam_a() {
        return team_a;
    }

    public int getTeam_b() {
        return team_b;
    }

    public int getBegin_time() {
        return begin_time;
    }

    public int getIs_over() {
        return is_over;
    }

    public String getOver_time() {
        return over_time;
    }

    public int getOver_type() {
        return over_type;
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

    public int getSpecial_id() {
        return special_id;
    }

    public int getIs_individual() {
        return is_individual;
    }

    public String getGame_status() {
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

    public int getBy_num() {
        return by_num;
    }

    public String getGame_icon() {
        return game_icon;
    }

    public List<GameScoreItemBean> getScoreList() {
        return scoreList;
    }

    public List<GameGuessBean> getGuessList() {
        return guessList;
    }
}
