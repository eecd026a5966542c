package com.aldafen.mobile.betfriend.netanddate.mine;

import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;

/**
 * Reply of the version check; the data is kept in AgApp.newVerInfo.
 */
public class BetVersionBean extends BaseBean {

    /**
     * Gson leaves this null when the reply has no data object, so check it before reading the
     * version fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * True forces the update.
         */
        private boolean need_update;
        /**
         * Null when the reply has no version object; check it before calling getCurrent or
         * getUpdate_url.
         */
        private VersionBean version;

        public boolean isNeed_update() {
            return need_update;
        }

        public VersionBean getVersion() {
            return version;
        }

        public static class VersionBean {

            /**
             * The newest version name, e.g. "v1.2.3".
             */
            private String current;
            private String update_url;

            public String getCurrent() {
                return current;
            }

            public String getUpdate_url() {
                return update_url;
            }
        }
    }
}
