/*
 * The list of matches the user can pick from, each with id, name and icon, plus a select flag that
 * the screen flips and that defaults to false.
 */
package com.aldafen.mobile.betfriend.netanddate.gametape;

import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;

import java.util.List;

/**
 * Reply of the match list used to pick which matches the schedule shows.
 */
public class GameTapeMatchsBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * select is the only field that changes after the reply is read, through setSelect.
     */
    public static class DataBean {

        /**
         * match_id is the value to use when the chosen matches are sent back or compared, since
         * name and icon are only for display.
         */
        private int match_id;
        private String name;
        private String icon;
        /**
         * Selection state on screen; not part of the reply.
         */
        private boolean select;

        public int getMatch_id() {
            return match_id;
        }

        public void setMatch_id(int match_id) {
            this.match_id = match_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
