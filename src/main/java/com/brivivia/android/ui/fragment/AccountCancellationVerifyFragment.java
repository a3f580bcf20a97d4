/*
 * Third step: one input that the action link switches between phone and account mode. The submit
 * tap sends the mode and the trimmed input to the host.
 */
package com.brivivia.android.ui.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;

/** Step 3: the user proves the account by its bound phone or by its account name. */
public class AccountCancellationVerifyFragment extends AccountCancellationStepFragment {
    /**
     * Starts in phone mode; each tap on the action link flips it.
     */
    public boolean isPhone = true;

    public static AccountCancellationVerifyFragment newInstance() {
        return new AccountCancellationVerifyFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        tvSubmit.setText("验证");
        tvSubmit.setOnClickListener(v -> callback().requestVerify(isPhone, etInput.getText().toString().trim()));
        etInput.setVisibility(View.VISIBLE);
        tvAction.setVisibility(View.VISIBLE);
        tvAction.setOnClickListener(v -> {
            isPhone = !isPhone;
            showMode();
        });
        // Applies the starting mode, including the host activity's title.
        showMode();
    }

    private void showMode() {
        callback().setTitleText(isPhone ? "验证手机号" : "验证账号");
        tvText.setText(isPhone ? "请输入该账号绑定的手机号" : "请输入要注销的账号");
        tvAction.setText(isPhone ? "改用账号验证" : "改用手机号验证");
        // Switching mode clears what was typed, so text entered for one mode is not submitted in
        // the other.
        etInput.setText("");
        etInput.setHint(isPhone ? "手机号" : "账号");
        etInput.setInputType(isPhone ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_CLASS_TEXT);
    }
}
