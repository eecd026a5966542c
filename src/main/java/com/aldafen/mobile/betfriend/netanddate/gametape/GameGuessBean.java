package com.aldafen.mobile.betfriend.netanddate.gametape;

import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One tab of guesses: its title and the guess types shown under it. A null json leaves title and
 * data null; data stays null when "data" is absent.
 */
public class GameGuessBean extends BaseBean {

    private String title;
    private List<GameGuessItemBean> data;

    public GameGuessBean(JSONObject json) {
        if (null == json) {
            return;
        }
        title = json.optString("title");
        // optJSONArray gives null when "data" is missing or not an array, which leaves data null
        // rather than empty.
        JSONArray dataArray = json.optJSONArray("data");
        if (null == dataArray) {
            return;
        }
        data = new ArrayList<>();
        for (int i = 0; i < dataArray.length(); i++) {
            // A non-object element reaches GameGuessItemBean as null, so the list keeps one entry
            // per element, in order.
            data.add(new GameGuessItemBean(dataArray.optJSONObject(i)));
        }
    }

    public String getTitle() {
        return title;
    }

    public List<GameGuessItemBean> getData() {
        return data;
    }
}
