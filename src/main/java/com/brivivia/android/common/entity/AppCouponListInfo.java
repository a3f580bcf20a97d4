/*
 * One app together with its coupons, held as an AppInfo and a list of CouponInfo, read through two
 * getters.
 */
package com.brivivia.android.common.entity;

import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.CouponInfo;
import java.util.List;

public class AppCouponListInfo {
    private AppInfo appInfo;
    private List<CouponInfo> couponList;

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public List<CouponInfo> getCouponList() {
        return couponList;
    }
}
