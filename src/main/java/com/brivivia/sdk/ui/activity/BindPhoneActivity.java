/*
 * Shows a phone field with the send-code button and a code field, then posts both as request
 * 10008. On success the returned user replaces the session's UserInfo and the screen closes.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.InputType;

import com.brivivia.sdk.common.user.UserInfo;

import account.UserSession;
import json.JsonUtils;

/** Binds a phone with an SMS code sent to it. */
public class BindPhoneActivity extends BaseFormActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("绑定手机");
        showInput(0, "手机号", InputType.TYPE_CLASS_PHONE);
        showSendCode();
        showInput(1, "验证码", InputType.TYPE_CLASS_NUMBER);
        tvSubmit.setText("绑定");
    }

    @Override
    protected void submit() {
        post(10008, params("phone", text(0), "code", text(1)), data -> {
            // The success data is parsed straight into a UserInfo, so the reply must carry the
            // updated user.
            UserSession.updateUserInfo(JsonUtils.fromJson(data, UserInfo.class));
            finish();
        });
    }
}
