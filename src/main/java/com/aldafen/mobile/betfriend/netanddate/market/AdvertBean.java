package com.aldafen.mobile.betfriend.netanddate.market;

import java.util.List;

/**
 * Reply of the advertisement request; only the first entry is shown.
 */
public class AdvertBean extends BaseBean {

    private List<DataBean> data;

    /**
     * Null when the reply has no data field, because Gson leaves it unset.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String pic;
        private String url;

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }
    }
}
