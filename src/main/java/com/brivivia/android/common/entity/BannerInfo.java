/*
 * A banner carrying only a title, read through one getter.
 */
package com.brivivia.android.common.entity;

public class BannerInfo {
    private String title;

    public String getTitle() {
        return title;
    }
}
