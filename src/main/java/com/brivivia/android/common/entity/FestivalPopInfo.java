/*
 * A festival popup: the image to show and the JumpInfo that AppRouter.jump can follow.
 */
package com.brivivia.android.common.entity;

import com.brivivia.sdk.common.entity.JumpInfo;

public class FestivalPopInfo {
    private String imageUrl;
    private JumpInfo jumpInfo;

    public String getImageUrl() {
        return imageUrl;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }
}
