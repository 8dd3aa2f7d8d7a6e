/*
 * Holds the page's role data as Gson reads it, all as strings under keys matching the field names,
 * with getters only.
 */
package com.lanlevio.platfrom.model;

/**
 * The H5 page's role data.
 */
public class RoleModel {
    private String serverName;
    private String roleID;
    private String serverID;
    private String roleName;
    private String roleLevel;
    private String dataType;

    public String getServerName() {
        return serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getServerID() {
        return serverID;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getDataType() {
        return dataType;
    }
}
