package com.brivivia.android.common.core;

public class Actions {
    /** Asks the mine page to reload. */
    public static final String GET_MINE_INFO = "com.brivivia.android.GET_MINE_INFO";
}
