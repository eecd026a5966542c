/*
 * Builds one guess category from a JSON object. It reads the category id and name, then makes
 * sub-items by pairing each item_map entry with the entry of the list object keyed by that item's
 * id, and puts a title row in front.
 */
package com.aldafen.mobile.betfriend.netanddate.gametape;

import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameGuessItemBean extends BaseBean {

    private int guess_type_id;
    private String guess_type_name;
    /**
     * Stays null when the JSON is null or lacks item_map or list; otherwise it holds one more
     * entry than item_map, because a title row sits at index 0.
     */
    private ArrayList<GameGuessSubItemBean> guessMap;


    public GameGuessItemBean(JSONObject json) {
        if (null == json) {
            return;
        }


        guess_type_id = json.optInt("guess_type_id");
        guess_type_name = json.optString("guess_type_name");
        JSONArray item_map = json.optJSONArray("item_map");
        JSONObject list = json.optJSONObject("list");
        if (null == item_map || null == list) {
            return;
        }
        int itemLength = item_map.length();
        guessMap=new ArrayList<>();
        for (int i = 0; i < itemLength; i++) {
            JSONObject obj=item_map.optJSONObject(i);
            int id=obj.optInt("item_id");
            String name=obj.optString("item_name");
            // The list object is keyed by the item id as text, so id 7 looks up key "7"; a missing
            // key gives a null listItem.
            JSONObject listItem=list.optJSONObject(""+id);
            if(i==0){
                guessMap.add(new GameGuessSubItemBean(name,listItem));
                // header entry placed first, sharing the first item's info
                GameGuessSubItemBean bean=guessMap.get(0);
                // For three items the final order is title, item0, item1, item2: the title goes in
                // at index 0 after item0, reuses item0's info object and has an empty name.
                GameGuessSubItemBean titleBean=new GameGuessSubItemBean();
                titleBean.setItem_name("");
                titleBean.setTitle(true);
                titleBean.setInfo(bean.getInfo());
                guessMap.add(0,titleBean);
            }else{
                guessMap.add(new GameGuessSubItemBean(name,listItem));
            }

        }



    }

    public int getGuess_type_id() {
        return guess_type_id;
    }

    public void setGuess_type_id(int guess_type_id) {
        this.guess_type_id = guess_type_id;
    }

    public String getGuess_type_name() {
        return guess_type_name;
    }

    public void setGuess_type_name(String guess_type_name) {
        this.guess_type_name = guess_type_name;
    }

    public ArrayList<GameGuessSubItemBean> getGuessMap() {
        return guessMap;
    }

    public void setGuessMap(ArrayList<GameGuessSubItemBean> guessMap) {
        this.guessMap = guessMap;
    }
}
