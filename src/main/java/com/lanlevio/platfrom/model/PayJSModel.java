/*
 * Holds the page's pay request as Gson reads it from JSON; with only getters, each field name must
 * match a key the page sends.
 */
package com.lanlevio.platfrom.model;

/**
 * The H5 page's pay request.
 */
public class PayJSModel {
    private String wareName;
    /**
     * bill, count and roleLevel are strings here while YZXPayParams takes ints for price, buyNum
     * and roleLevel, so code copying them across must parse the numbers and deal with text that is
     * not a number.
     */
    private String bill;
    private String count;
    private String extStr;
    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    private String roleLevel;
    private String signature;

    public String getWareName() {
        return wareName;
    }

    public String getBill() {
        return bill;
    }

    public String getCount() {
        return count;
    }

    public String getExtStr() {
        return extStr;
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getSignature() {
        return signature;
    }
}
