/*
 * Carries one purchase from the game to the pay plugin and to the order call; YZXSDK.onPayOrder
 * turns each non-null field into a form field named after it and, on success, fills orderID before
 * handing the same object back.
 */
package com.lanlevio.platfrom.core.plugin.pay;

/**
 * What the game pays for; the price is in fen. The order id is set by YZXSDK once the order is made.
 */
public class YZXPayParams {
    private String productId;
    private String productName;
    /**
     * Int fields have no unset state, so price, buyNum and roleLevel are always in the order form,
     * as 0 if never set.
     */
    private int price;
    private int buyNum;
    private String extension1;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String sign;
    /**
     * Once set, orderID is a field like the others, so passing the same object to onPayOrder again
     * also sends it in the form.
     */
    private String orderID;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setExtension1(String extension1) {
        this.extension1 = extension1;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Returns the order id, which is null until setOrderID runs.
     */
    public String onPayOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
}
