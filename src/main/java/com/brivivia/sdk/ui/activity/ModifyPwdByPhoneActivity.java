/*
 * Works from the session's bound phone rather than a typed one: the text shows it and send-code
 * sends to it. Request 10007 posts the code from slot 1 and the new password from slot 2.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import account.UserSession;

/** Changes the password with an SMS code sent to the bound phone. */
public class ModifyPwdByPhoneActivity extends BaseFormActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("修改登录密码");
        tvText.setVisibility(View.VISIBLE);
        // getCodePhone is overridden below, so this shows UserSession.getBindPhone(); slot 0 is
        // never shown here.
        tvText.setText("验证码将发送至绑定手机 " + getCodePhone());
        showSendCode();
        showInput(1, "验证码", InputType.TYPE_CLASS_NUMBER);
        showInput(2, "新密码（至少6位）", PASSWORD);
        tvSubmit.setText("确认修改");
    }

    @Override
    protected String getCodePhone() {
        return UserSession.getBindPhone();
    }

    @Override
    protected void submit() {
        // No phone goes into this request, only the code and the new password.
        post(10007, params("code", text(1), "newPassword", text(2)), data -> {
            showToast("密码修改成功");
            finish();
        });
    }
}
