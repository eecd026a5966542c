/*
 * Parses a game listing response into three status groups and one flattened list for display.
 * parseData passes the start, no_start and over arrays of the data object through parseList,
 * tagging each item with status 1, 0 and 2. It then appends to allList, for each non-empty group
 * in the order started, not started, finished, a header row followed by that group's items.
 */
package com.aldafen.mobile.betfriend.netanddate.gametape;

import com.aldafen.mobile.betfriend.netanddate.market.BaseJsonBean;
import com.aldafen.mobile.betfriend.util.BetLog;
import com.aldafen.mobile.betfriend.util.CommonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameInfoListBean extends BaseJsonBean {


    ArrayList<GameListItemBean> startList;

    ArrayList<GameListItemBean> noStartList;

    ArrayList<GameListItemBean> overList;

    /**
     * Created once in the constructor and only ever appended to, so a second parseData call adds
     * its rows after those of the first.
     */
    ArrayList<GameListItemBean> allList;

    public GameInfoListBean() {
        allList = new ArrayList<>();
    }

    /**
     * Returns an empty list, never null, for a missing array, and skips elements that are not JSON
     * objects; the status argument replaces whatever game_status the element carried.
     */
    private ArrayList<GameListItemBean> parseList(JSONArray list, int status) {
        ArrayList<GameListItemBean> results = new ArrayList<>();
        if (null == list) {
            return results;
        }
        GameListItemBean item;
        int length = list.length();
        for (int i = 0; i < length; i++) {
            JSONObject currentObject = list.optJSONObject(i);
            if (null == currentObject) {
                continue;
            }
            item = new GameListItemBean(currentObject);
            item.setGame_status(status);
            results.add(item);
        }
        return results;
    }

    public ArrayList<GameListItemBean> getStartList() {
        return startList;
    }

    public void setStartList(ArrayList<GameListItemBean> startList) {
        this.startList = startList;
    }

    public ArrayList<GameListItemBean> getNoStartList() {
        return noStartList;
    }

    public void setNoStartList(ArrayList<GameListItemBean> noStartList) {
        this.noStartList = noStartList;
    }

    public ArrayList<GameListItemBean> getOverList() {
        return overList;
    }

    public void setOverList(ArrayList<GameListItemBean> overList) {
        this.overList = overList;
    }

    public ArrayList<GameListItemBean> getAllList() {
        return allList;
    }

    @Override
    public void parseData(JSONObject data) {
        if (data == null) {
            return;
        }
        JSONObject msgObject = data.optJSONObject("data");
        if (msgObject == null) {
            return;
        }
        try {
            setStartList(parseList(msgObject.optJSONArray("start"), 1));
            setNoStartList(parseList(msgObject.optJSONArray("no_start"), 0));
            setOverList(parseList(msgObject.optJSONArray("over"), 2));
        } catch (Exception e) {
            BetLog.e("GemeInfoListBean", e.getMessage());
        }
        GameListItemBean sameItem;
        if (!CommonUtil.isListEmpty(startList)) {
            // Header rows come from the no-arg constructor, so their type is 200 against 100 for
            // parsed games; gameScheme 0, 1 or 2 marks which group follows. For start=[a,b],
            // no_start=[], over=[c], allList becomes header0, a, b, header2, c.
            sameItem = new GameListItemBean();
            sameItem.setGameScheme(0);
            sameItem.setTitleContent("进行中的比赛");
            allList.add(sameItem);
            allList.addAll(startList);
        }
        if (!CommonUtil.isListEmpty(noStartList)) {
            sameItem = new GameListItemBean();
            sameItem.setGameScheme(1);
            sameItem.setTitleContent("未开始的比赛");

            allList.add(sameItem);

            allList.addAll(noStartList);
        }
        if (!CommonUtil.isListEmpty(overList)) {
            sameItem = new GameListItemBean();
            sameItem.setGameScheme(2);
            sameItem.setTitleContent("已结束的比赛");
            allList.add(sameItem);

            allList.addAll(overList);
        }
    }
}
