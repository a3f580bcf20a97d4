/*
 * A gift of a game, with its content and usage text and the signed-in user's code.
 */
package com.brivivia.sdk.common.entity;

public class GiftInfo {
    /**
     * The gift id is a string, while appId is numeric like the other entities' ids.
     */
    private String giftId;
    private int appId;
    private String giftName;
    private String content;
    /** The signed-in user's code, empty until received. */
    private String giftCode;
    private String usage;

    public String getGiftId() {
        return giftId;
    }

    public int getAppId() {
        return appId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getContent() {
        return content;
    }

    public String getGiftCode() {
        return giftCode;
    }

    public String getUsage() {
        return usage;
    }
}
