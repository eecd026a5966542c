package com.aldafen.mobile.betfriend.netanddate.gametape;

import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;

/**
 * Element type of GameTapeCategoryBean's tape list.
 */
public class GameTapeItemBean extends BaseBean {
}
