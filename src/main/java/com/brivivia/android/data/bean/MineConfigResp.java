package com.brivivia.android.data.bean;

/** The mine page's config (10107); zeros when signed out. */
public class MineConfigResp {
    private int coin;
    private int couponCount;
    private int giftCount;
}
