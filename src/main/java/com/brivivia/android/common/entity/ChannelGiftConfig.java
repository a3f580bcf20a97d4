/*
 * A channel gift setting: an on/off flag plus the title and content to show.
 */
package com.brivivia.android.common.entity;

public class ChannelGiftConfig {
    private boolean enabled;
    private String title;
    private String content;

    public boolean isEnabled() {
        return enabled;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * Leaves content out and prints only the flag and title.
     */
    @Override
    public String toString() {
        return "ChannelGiftConfig{enabled=" + enabled + ", title=" + title + "}";
    }
}
