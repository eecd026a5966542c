/*
 * Holds one titled category: a title string, the guess-list data set through setGuessListBean, and
 * a list of tape items.
 */
package com.aldafen.mobile.betfriend.netanddate.gametape;

import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;

import java.util.ArrayList;
import java.util.List;

//信息分类，即条目title
public class GameTapeCategoryBean extends BaseBean {
    private String title;
    /**
     * A type nested in GameBaseInfoBean; assigned only by setGuessListBean, which stores the
     * argument after walking its data list.
     */
    private GameBaseInfoBean.DataBeanX.GuessListBean guessListBean;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public GameBaseInfoBean.DataBeanX.GuessListBean getGuessListBean() {
        return guessListBean;
    }

    /**
     * The argument and its getData() result must be non-null, because the loop calls
     * getData().size() before the field is assigned.
     */
    public void setGuessListBean(GameBaseInfoBean.DataBeanX.GuessListBean guessListBean) {

        for (int j = 0; j < guessListBean.getData().size(); j++) {
            GameBaseInfoBean.DataBeanX.GuessListBean.DataBean data = guessListBean.getData().get(j);
            GameTapeSubItemBean bean=new GameTapeSubItemBean();
            bean.setName(data.getGuess_type_name());
            bean.setListSubInfo(data);
        }
        this.guessListBean = guessListBean;
    }

    /**
     * Set and returned as passed, with no copy or validation.
     */
    private List<GameTapeItemBean> tapeList;

    public List<GameTapeItemBean> getTapeList() {
        return tapeList;
    }

    public void setTapeList(List<GameTapeItemBean> tapeList) {
        this.tapeList = tapeList;
    }

    private List<List<GameTapeSubItemBean>> tapeItemlist;

    private void wrapData(GameBaseInfoBean.DataBeanX.GuessListBean.DataBean dataBean) {
        tapeItemlist=new ArrayList<>();
        List<GameBaseInfoBean.DataBeanX.GuessListBean.DataBean.ItemMapBean> mapList=dataBean.getItem_map();
        dataBean.getList();
        for (int i = 0; i < mapList.size(); i++) {
        }
    }
}
