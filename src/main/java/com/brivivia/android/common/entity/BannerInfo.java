package com.brivivia.android.common.entity;

import com.brivivia.sdk.common.entity.JumpInfo;

public class BannerInfo {
    private String title;
    private String imageUrl;
    private JumpInfo jumpInfo;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }
}
