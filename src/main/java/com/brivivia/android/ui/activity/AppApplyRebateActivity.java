/*
 * Moves rebate application off the UI thread. applyRebate schedules a background task that reports
 * a tracking event. That task then posts back to the UI thread to run the base rebate logic and
 * call RebateHelper.notifyRebateApplied. Contacting service opens customer service.
 */
package com.brivivia.android.ui.activity;

import async.AsyncLoader;

import com.brivivia.sdk.common.entity.VipInfo;
import com.brivivia.sdk.ui.activity.ApplyRebateActivity;

import app.dialog.AppRouter;

import rebate.RebateHelper;

import tracking.RebateTracker;

public class AppApplyRebateActivity extends ApplyRebateActivity {
    private void applyRebateInBackground(VipInfo vipInfo) {
        new RebateTracker().report();
        runOnUiThread(() -> applyRebateOnUi(vipInfo));
    }

    private void applyRebateOnUi(VipInfo vipInfo) {
        super.applyRebate(vipInfo);
        RebateHelper.notifyRebateApplied();
    }

    @Override
    public void onContactService() {
        AppRouter.startCustomerService(getPageSource());
    }

    @Override
    public void applyRebate(VipInfo vipInfo) {
        AsyncLoader.execute(() -> applyRebateInBackground(vipInfo));
    }
}
