package com.brivivia.sdk.common.entity;

import java.util.List;

public class AppInfo {
    private int appId;
    private String appName;
    private String iconUrl;
    private List<GiftInfo> giftList;

    public int getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<GiftInfo> getGiftList() {
        return giftList;
    }
}
