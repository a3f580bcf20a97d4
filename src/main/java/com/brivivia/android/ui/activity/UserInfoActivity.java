/*
 * Builds a form from the signed-in session: a read-only text with the account and phone, and one
 * nickname input filled in advance. Saving posts the input and stores the returned user info
 * through the session.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.ui.activity.BaseFormActivity;

import account.UserSession;
import json.JsonUtils;

/** Shows the signed-in user and edits its nickname. */
public class UserInfoActivity extends BaseFormActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("个人信息");
        String phone = UserSession.getBindPhone();
        // An empty or null bound phone shows as unbound instead of a blank.
        tvText.setText("账号：" + UserSession.getAccount() + "\n手机：" + (TextUtils.isEmpty(phone) ? "未绑定" : phone));
        tvText.setVisibility(View.VISIBLE);
        showInput(0, "昵称", InputType.TYPE_CLASS_TEXT).setText(UserSession.getNickname());
        tvSubmit.setText("保存昵称");
    }

    @Override
    protected void submit() {
        post(10009, params("nickname", text(0)), data -> {
            // The reply is parsed as UserInfo and handed to the session.
            UserSession.updateUserInfo(JsonUtils.fromJson(data, UserInfo.class));
            showToast("昵称已修改");
        });
    }
}
