/*
 * Holds role data as plain strings; YZXSDK.submitInfo turns it into a form through Gson, so each
 * field name is its form key and a field left null is not sent.
 */
package com.lanlevio.platfrom.core.plugin.analytics;

/**
 * The role data the game submits.
 */
public class YZXAnalyticsParams {
    /**
     * Renaming any field here renames its key in the role post, since the form is built from field
     * names.
     */
    private String serverid;
    private String servername;
    private String roleid;
    private String rolename;
    private String rolelevel;
    private String type;

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getServername() {
        return servername;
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

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
