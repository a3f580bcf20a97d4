/*
 * Posts the old and new passwords from slots 0 and 1 as request 10006, then toasts success and
 * closes.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;

/** Changes the password with the old one. */
public class ModifyPwdActivity extends BaseFormActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("修改登录密码");
        showInput(0, "原密码", PASSWORD);
        // The minimum length appears only in the hint; submit posts whatever was typed without
        // checking it.
        showInput(1, "新密码（至少6位）", PASSWORD);
        tvSubmit.setText("确认修改");
    }

    @Override
    protected void submit() {
        post(10006, params("oldPassword", text(0), "newPassword", text(1)), data -> {
            showToast("密码修改成功");
            finish();
        });
    }
}
