/*
 * A read-only holder for the service connect-dialog config, a status code and an image URL, both
 * exposed through getters.
 */
package com.brivivia.sdk.common.entity;

public class VipServiceConfigInfo {
    /** 1 turns the connect dialog off. */
    private int status;
    private String imageUrl;

    public int getStatus() {
        return status;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
