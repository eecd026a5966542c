package com.aldafen.mobile.betfriend.netanddate.gametape;

import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;

import java.util.List;
import java.util.Map;

/**
 * Gson form of the game detail's guess lists, as used by GameTapeCategoryBean: each guess type
 * with its items (item_map) and the odds keyed by item id (list).
 */
public class GameBaseInfoBean extends BaseBean {

    public static class DataBeanX {

        public static class GuessListBean {

            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {

                private String guess_type_name;
                private List<ItemMapBean> item_map;
                /**
                 * Typed Object, so Gson fills each value with maps, lists, strings or doubles as
                 * the reply has them.
                 */
                private Map<String, Object> list;

                public String getGuess_type_name() {
                    return guess_type_name;
                }

                public List<ItemMapBean> getItem_map() {
                    return item_map;
                }

                public Map<String, Object> getList() {
                    return list;
                }

                /**
                 * No fields, so Gson keeps no content of an item; only one entry per element of
                 * item_map.
                 */
                public static class ItemMapBean {
                }
            }
        }
    }
}
