/*
 * Last step: it shows the message the host activity holds as the result and passes the done tap to
 * its onFinish.
 */
package com.brivivia.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

/** Step 4: the server's result; closing it signs the cancelled account out. */
public class AccountCancellationResultFragment extends AccountCancellationStepFragment {

    public static AccountCancellationResultFragment newInstance() {
        return new AccountCancellationResultFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        tvSubmit.setText("完成");
        tvSubmit.setOnClickListener(v -> callback().onFinish());
        // Read when the view is made, so the host must hold its result message before this step is
        // shown.
        tvText.setText(callback().getResultMessage());
    }
}
