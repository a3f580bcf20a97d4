package com.brivivia.android.common.entity;

/** One points record: earned (type 1) or spent (type 2). */
public class IntegralInfo {
    private String title;
    private int amount;
    private String time;

    public String getTitle() {
        return title;
    }

    public int getAmount() {
        return amount;
    }

    public String getTime() {
        return time;
    }
}
