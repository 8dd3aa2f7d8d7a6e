/*
 * Shapes the answer for the page: status, statusText and a DataBean are set through setters, and
 * Gson reads them straight from the fields, so the field names are the JSON keys.
 */
package com.lanlevio.platfrom.model;

/**
 * The answer handed back to the H5 page.
 */
public class CallBackModel {
    /**
     * Left at 0 and null unless a setter runs, since no constructor sets them.
     */
    private int status;
    private String statusText;
    private DataBean data;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The platform's login check: also the reply of the server's login.
     */
    public static class DataBean {
        /**
         * Gson fills these from the login reply by matching keys to field names; an absent key
         * stays null and onLoginResult copies it on as null.
         */
        private String openid;
        /**
         * Kept as text, so the server's value reaches the token without conversion.
         */
        private String timestamp;
        private String sign;
        private String channelid;

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getChannelid() {
            return channelid;
        }

        public void setChannelid(String channelid) {
            this.channelid = channelid;
        }
    }
}
