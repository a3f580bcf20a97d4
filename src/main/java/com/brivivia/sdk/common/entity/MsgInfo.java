package com.brivivia.sdk.common.entity;

/** One message to the user; a JumpInfo makes it lead somewhere. */
public class MsgInfo {
    private String title;
    private String content;
    private String time;
    private JumpInfo jumpInfo;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }
}
