package com.aldafen.mobile.betfriend.netanddate.gametape;

import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One team's row of the score strip: the texts in "score", in order. score stays null when the
 * json or its "score" array is missing.
 */
public class GameScoreItemBean extends BaseBean {

    private List<String> score;

    public GameScoreItemBean(JSONObject json) {
        if (null == json) {
            return;
        }
        JSONArray scoreArray = json.optJSONArray("score");
        if (null == scoreArray) {
            return;
        }
        score = new ArrayList<>();
        for (int i = 0; i < scoreArray.length(); i++) {
            // Numbers come through as text. Every element adds one entry, so positions match the
            // array.
            score.add(scoreArray.optString(i));
        }
    }

    public List<String> getScore() {
        return score;
    }
}
