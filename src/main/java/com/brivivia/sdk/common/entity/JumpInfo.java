package com.brivivia.sdk.common.entity;

import android.text.TextUtils;
import json.JsonUtils;

/** Where a tap leads; AppRouter.jump dispatches on the type. */
public class JumpInfo {
    public static final int TYPE_WEB = 1;
    public static final int TYPE_TAB = 2;
    public static final int TYPE_GAME = 74;
    public static final int TYPE_ACCOUNT_APPEAL = 16991;

    private int type;
    /** The page of TYPE_WEB. */
    private String url;
    /** The game of TYPE_GAME. */
    private int id;
    private String name;
    /** TYPE_TAB: the bottom tab type, its sub-tab position and type, and the rank class. */
    private int tabId;
    private int subTabId;
    private int subTabType;
    private int appRankClassId;
    private String source;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTabId() {
        return tabId;
    }

    public int getSubTabId() {
        return subTabId;
    }

    public int getSubTabType() {
        return subTabType;
    }

    public int getAppRankClassId() {
        return appRankClassId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /** Null for empty JSON. */
    public static JumpInfo parse(String json) {
        return TextUtils.isEmpty(json) ? null : JsonUtils.fromJson(json, JumpInfo.class);
    }
}
