/*
 * A game with its id, its name and the gifts it offers.
 */
package com.brivivia.sdk.common.entity;

import java.util.List;

public class AppInfo {
    private int appId;
    private String appName;
    private List<GiftInfo> giftList;

    public int getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public List<GiftInfo> getGiftList() {
        return giftList;
    }
}
