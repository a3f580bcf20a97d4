package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.text.InputType;

import com.brivivia.sdk.ui.activity.BaseFormActivity;

import login.PhoneTokenLoginApi;

/** Signs in with a phone number and an SMS code; an unknown phone gets a new account. */
public class LoginByPhoneActivity extends BaseFormActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("手机号登录");
        showInput(0, "手机号", InputType.TYPE_CLASS_PHONE);
        showSendCode();
        showInput(1, "验证码", InputType.TYPE_CLASS_NUMBER);
        tvSubmit.setText("登录");
    }

    @Override
    protected void submit() {
        post(10002, params("phone", text(0), "code", text(1)), data -> {
            PhoneTokenLoginApi.signIn(data);
            finish();
        });
    }
}
