/*
 * Holds a user's profile as read from JSON: ids, names, avatar, phone, and two int codes for the
 * password and account type. parse returns null both for empty input and when JsonUtils throws, so
 * its callers must check for null.
 */
package com.brivivia.sdk.common.user;

import android.text.TextUtils;

import json.JsonUtils;

public class UserInfo {
    private String userId;
    private String userName;
    private String nickname;
    private String avatarUrl;
    private String phone;
    /** 1: the password is changed through the bound phone. */
    private int passwordType;
    /** 0 may be cancelled; 1 and 3 cannot rebind their phone. */
    private int accountType;

    /** Null for empty or unreadable JSON. */
    public static UserInfo parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Any exception JsonUtils throws is caught here, not just one for malformed JSON, and the
        // result is null.
        try {
            return JsonUtils.fromJson(json, UserInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getPhone() {
        return phone;
    }

    public int getPasswordType() {
        return passwordType;
    }

    public int getAccountType() {
        return accountType;
    }

    @Override
    public String toString() {
        // Prints only userId and userName; the phone and the other fields stay out of the string.
        return "UserInfo{userId=" + userId + ", userName=" + userName + "}";
    }
}
