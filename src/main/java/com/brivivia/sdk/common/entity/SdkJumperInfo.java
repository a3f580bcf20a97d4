/*
 * Holds what a game's SDK passed in at launch: the game's app id, package name, SDK version code,
 * the user's name, id and token, and a JumpInfo. Fields are only written here, each through its
 * own setter, and nothing in this class reads them back.
 */
package com.brivivia.sdk.common.entity;

/** What a game's SDK launched the app with. */
public class SdkJumperInfo {
    private long gameAppId;
    private String packageName;
    private int sdkVersionCode;
    private String userName;
    private String userId;
    /**
     * Stored exactly as given, with no check or parsing.
     */
    private String token;
    private JumpInfo jumpInfo;

    public void setGameAppId(long gameAppId) {
        this.gameAppId = gameAppId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSdkVersionCode(int sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setJumpInfo(JumpInfo jumpInfo) {
        this.jumpInfo = jumpInfo;
    }
}
