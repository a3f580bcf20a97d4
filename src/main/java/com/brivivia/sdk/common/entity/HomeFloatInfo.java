/*
 * An icon URL paired with the JumpInfo that a tap leads to.
 */
package com.brivivia.sdk.common.entity;

public class HomeFloatInfo {
    private String iconUrl;
    private JumpInfo jumpInfo;

    public String getIconUrl() {
        return iconUrl;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }
}
