/*
 * Holds the strings that describe a finished login, all set field by field and none checked. After
 * a login, the tests read openid, timeStamp, sign and channelid from the token that YZXSDK keeps.
 * The Login answer sent to the page carries these same four values. GameScreenTest checks that
 * openid is 32 characters long and that channelid is "1001".
 */
package com.lanlevio.platfrom.verify;

/**
 * The logged-in user: the channel's account and what the platform's login check gave.
 */
public class NTToken {
    /**
     * Every field starts as null and stays null until its setter runs.
     */
    private String sdkUserID;
    private String sdkUsername;
    private String extension;
    private String openid;
    private String timeStamp;
    private String sign;
    private String channelid;

    public String getSdkUserID() {
        return sdkUserID;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public void setSdkUsername(String sdkUsername) {
        this.sdkUsername = sdkUsername;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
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
