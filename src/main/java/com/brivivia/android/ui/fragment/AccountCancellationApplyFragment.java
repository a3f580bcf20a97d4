/*
 * First cancellation step: it shows what is lost and sends the submit tap to the host activity's
 * requestCheck.
 */
package com.brivivia.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

/** Step 1: what cancelling means. */
public class AccountCancellationApplyFragment extends AccountCancellationStepFragment {

    public static AccountCancellationApplyFragment newInstance() {
        return new AccountCancellationApplyFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The views were found by the base class's onCreateView, which runs before this.
        tvSubmit.setText("申请注销");
        tvSubmit.setOnClickListener(v -> callback().requestCheck());
        tvText.setText("注销账号后，该账号将无法再登录，账号内的礼包、代金券、积分等数据将被清除且无法恢复。");
    }
}
