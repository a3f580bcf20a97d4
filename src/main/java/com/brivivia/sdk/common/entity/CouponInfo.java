/*
 * A coupon of one game, with its amount and usage condition. The meaning of status depends on the
 * list it came from, and setStatus lets a screen change it after an action.
 */
package com.brivivia.sdk.common.entity;

import com.google.gson.reflect.TypeToken;
import java.util.List;
import json.JsonUtils;

public class CouponInfo {
    private int couponId;
    private int appId;
    private String name;
    private int amount;
    private String condition;
    /** In the coupon zone 1 is received; in my coupons 0 unused, 1 used, 2 expired. */
    private int status;

    public int getCouponId() {
        return couponId;
    }

    public int getAppId() {
        return appId;
    }

    public String getName() {
        return name;
    }

    public int getAmount() {
        return amount;
    }

    public String getCondition() {
        return condition;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The anonymous TypeToken subclass keeps List<CouponInfo> at runtime, so the JSON array is
     * parsed into coupon objects.
     */
    public static List<CouponInfo> parseList(String json) {
        return JsonUtils.fromJson(json, new TypeToken<List<CouponInfo>>() {
        }.getType());
    }
}
