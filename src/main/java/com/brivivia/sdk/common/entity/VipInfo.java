package com.brivivia.sdk.common.entity;

/** A game role of the user that a rebate can be applied for. */
public class VipInfo {
    private int appId;
    private String appName;
    private String roleId;
    private String roleName;
    /** The recharge the rebate is applied for. */
    private int amount;

    public int getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getAmount() {
        return amount;
    }
}
