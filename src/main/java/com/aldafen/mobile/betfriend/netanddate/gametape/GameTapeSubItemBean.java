package com.aldafen.mobile.betfriend.netanddate.gametape;

import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;

/**
 * One guess type of a category, named after it and holding its guess data.
 */
public class GameTapeSubItemBean extends BaseBean {

    private String name;
    /**
     * Held by reference, so later changes to that DataBean show here as well.
     */
    private GameBaseInfoBean.DataBeanX.GuessListBean.DataBean listSubInfo;

    public void setName(String name) {
        this.name = name;
    }

    public void setListSubInfo(GameBaseInfoBean.DataBeanX.GuessListBean.DataBean listSubInfo) {
        this.listSubInfo = listSubInfo;
    }
}
