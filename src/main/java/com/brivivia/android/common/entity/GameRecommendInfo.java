/*
 * A recommended game: its id and name plus the reason text shown with it.
 */
package com.brivivia.android.common.entity;

public class GameRecommendInfo {
    private int appId;
    private String appName;
    private String reason;

    public int getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getReason() {
        return reason;
    }
}
