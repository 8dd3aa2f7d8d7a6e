/*
 * Mutable holder for one purchase's details. Amounts, counts, levels and ids are all kept as
 * strings, and no setter parses or validates its input, so any text, including null, passes
 * through unchanged. Getters exist only for the fields that are read back.
 */
package com.synofen.game;

/**
 * The demo's pay info, from which MainActivity builds its signature.
 */
public class MfGamePayInfo {
    private String warename;
    /**
     * Kept as text rather than a number. Its unit and format are whatever the caller supplies,
     * because nothing here converts or checks it.
     */
    private String amount;
    private String count;
    private String extstr;
    private String serverid;
    private String servername;
    private String roleid;
    private String rolename;
    private String rolelevel;
    private String vip;
    /**
     * Settable only, with no getter, so nothing reads it back through this class.
     */
    private String cpOrderId;

    public String getWarename() {
        return warename;
    }

    public void setWarename(String warename) {
        this.warename = warename;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getExtstr() {
        return extstr;
    }

    public void setExtstr(String extstr) {
        this.extstr = extstr;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }
}
