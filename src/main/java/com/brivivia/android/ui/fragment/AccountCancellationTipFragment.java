/*
 * Second step: it shows the warning and moves the host activity to the verify step when the button
 * is tapped.
 */
package com.brivivia.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

/** Step 2: the reminder before verifying. */
public class AccountCancellationTipFragment extends AccountCancellationStepFragment {

    public static AccountCancellationTipFragment newInstance() {
        return new AccountCancellationTipFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The text and the button are set each time the view is created, since they live on the
        // shared form layout.
        tvSubmit.setText("继续注销");
        tvSubmit.setOnClickListener(v -> callback().showVerifyStep());
        tvText.setText("温馨提醒：注销一经完成不可撤销。请确认账号内已无未使用的礼包、代金券和积分，再继续。");
    }
}
