/*
 * The broadcast action strings for user info changes, login and logout.
 */
package com.brivivia.sdk.common.core;

public class SDKActions {
    public static final String USER_INFO_CHANGED = "com.brivivia.sdk.USER_INFO_CHANGED";
    public static final String LOGIN_SUCCESS = "com.brivivia.sdk.LOGIN_SUCCESS";
    public static final String LOGOUT = "com.brivivia.sdk.LOGOUT";
}
