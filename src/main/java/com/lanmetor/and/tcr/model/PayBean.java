/*
 * Gson matches JSON keys to these field names exactly, so the scripts must spell producRadio and
 * roleID as here, and missing keys leave null. There are only getters, so parsed values can't be
 * changed afterward.
 */
package com.lanmetor.and.tcr.model;

/**
 * An order from the game's scripts, filled by Gson from their JSON; numbers come as text.
 */
public class PayBean {

    private String productId;
    private String productName;
    private String productDesc;
    /**
     * Numeric values such as buyNum '1' or price '600' stay text. Turning them into PayParams'
     * ints needs parsing, which throws on null or on non-digit text.
     */
    private String buyNum;
    private String balance;
    private String extension;
    private String price;
    private String producRadio;
    private String serverId;
    private String serverName;
    private String roleID;
    private String roleName;
    private String roleLevel;
    private String vipLevel;
    private String orderID;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public String getBalance() {
        return balance;
    }

    public String getExtension() {
        return extension;
    }

    public String getPrice() {
        return price;
    }

    public String getProducRadio() {
        return producRadio;
    }

    public String getServerId() {
        return serverId;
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

    public String getVipLevel() {
        return vipLevel;
    }

    public String getOrderID() {
        return orderID;
    }

}
