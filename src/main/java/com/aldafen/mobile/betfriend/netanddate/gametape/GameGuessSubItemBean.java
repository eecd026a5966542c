package com.aldafen.mobile.betfriend.netanddate.gametape;

import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One row of a guess type: an item and its odds from each banker, read from the item's entry of
 * "list" ({"info": [{banker, odds, min, max}, ...]}). The title row made by GameGuessItemBean has
 * no name and shares the first item's info, so it shows the banker names.
 */
public class GameGuessSubItemBean extends BaseBean {

    private String item_name;
    /**
     * Neither constructor sets it; only setTitle marks the title row.
     */
    private boolean title;
    private List<GameGuessListItemBean> info;

    /**
     * For rows filled through the setters, such as the title row.
     */
    public GameGuessSubItemBean() {
    }

    /**
     * info stays null when listItem or its "info" array is missing.
     */
    public GameGuessSubItemBean(String itemName, JSONObject listItem) {
        item_name = itemName;
        if (null == listItem) {
            return;
        }
        JSONArray infoArray = listItem.optJSONArray("info");
        if (null == infoArray) {
            return;
        }
        info = new ArrayList<>();
        for (int i = 0; i < infoArray.length(); i++) {
            // A non-object element reaches GameGuessListItemBean as null. Every element adds one
            // entry, in order, so the banker columns line up.
            info.add(new GameGuessListItemBean(infoArray.optJSONObject(i)));
        }
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public boolean isTitle() {
        return title;
    }

    public void setTitle(boolean title) {
        this.title = title;
    }

    public List<GameGuessListItemBean> getInfo() {
        return info;
    }

    public void setInfo(List<GameGuessListItemBean> info) {
        this.info = info;
    }
}
