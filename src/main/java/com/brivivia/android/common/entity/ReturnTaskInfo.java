package com.brivivia.android.common.entity;

/** The task for a user who comes back after a while. */
public class ReturnTaskInfo {
    private String title;
    private String content;
    private long endTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getEndTime() {
        return endTime;
    }
}
