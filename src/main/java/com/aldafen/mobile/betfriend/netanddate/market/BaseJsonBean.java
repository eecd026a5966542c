/*
 * Abstract serializable base whose subclasses fill their own fields from a JSONObject through
 * parseData.
 */
package com.aldafen.mobile.betfriend.netanddate.market;

import java.io.Serializable;

import org.json.JSONObject;

@SuppressWarnings("ALL")
public abstract class BaseJsonBean implements Serializable {
    public abstract void parseData(JSONObject json);

    public BaseJsonBean() {
    }
}
