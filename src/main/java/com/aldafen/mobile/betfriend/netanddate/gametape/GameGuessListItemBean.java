/*
 * Reads one guess option's banker, odds and stake limits with org.json opt getters. Missing keys
 * give an empty banker, NaN odds and zero min and max, and a null object leaves every field at its
 * Java default.
 */
package com.aldafen.mobile.betfriend.netanddate.gametape;

import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;

import org.json.JSONObject;

public class GameGuessListItemBean extends BaseBean {

    private String banker;
    private double odds;

    public GameGuessListItemBean(JSONObject jsonObject) {
        if(null==jsonObject){
            return;
        }

        banker = jsonObject.optString("banker");
        odds = jsonObject.optDouble("odds");
        max = jsonObject.optInt("max");
        min =jsonObject.optInt("min");
    }

    public String getBanker() {
        return banker;
    }


    public double getOdds() {
        return odds;
    }

    private int min;
    private int max;


    public int getMax() {
        return max;
    }


    public int getMin() {
        return min;
    }


}
