package com.aldafen.mobile.betfriend.netanddate.robo;

import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of a WeChat payment order. Status 2000 means success; otherwise message says why.
 */
public class WechatPaymentBean extends BaseBean {

    private int status;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The fields of WeChat's pay request; "package" is a Java keyword, so Gson maps it to packageX.
     */
    public static class DataBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * Without this annotation Gson would look for a "packageX" key, and this field would stay
         * null.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        private String timestamp;
        /**
         * The signature covers the other fields, so pass them to WeChat's pay request exactly as
         * received.
         */
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
