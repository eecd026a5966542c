package com.aldafen.mobile.betfriend;

/**
 * Constants for pager titles and third-party keys.
 */
public final class Config {

    /**
     * Titles of the two robo advisor tabs: income ranking and win-streak ranking.
     */
    public static final String[] ROBO_ADVISOR_TABS = {"收益榜", "连胜榜"};

    /**
     * Titles of the two pages of the "my orders" and "my activities" screens: type 1 published,
     * type 2 joined.
     */
    public static final String[] PROFILE_PAGES = {"发布的", "参与的"};

    /**
     * WeChat Pay app id registered with the WeChat open platform.
     */
    public static final String WECHATPAY_APP_ID = "YOUR_WECHATPAY_APP_ID";

    /**
     * Private, so this class only holds constants and is never created.
     */
    private Config() {
    }
}
