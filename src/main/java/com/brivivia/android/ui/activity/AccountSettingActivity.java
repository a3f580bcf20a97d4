/*
 * Shows account and security settings with three rows: cancellation, password and phone binding.
 * The cancellation row is visible only for account type 0, and it is always hidden while
 * MockActivity.mockEnabled is set. Clicks open cancellation, one of two password screens chosen by
 * password type, or a bind or rebind screen. Which one depends on whether a phone is bound and on
 * the account type. A receiver registered in onCreate and unregistered in onDestroy refreshes the
 * phone label when the user-info-changed action arrives.
 */
package com.brivivia.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseBroadcastReceiver;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.ui.activity.BindPhoneActivity;
import com.brivivia.sdk.ui.activity.ModifyPwdActivity;
import com.brivivia.sdk.ui.activity.ModifyPwdByPhoneActivity;

import app.dialog.AppRouter;

import mvp.BasePresenter;

import account.UserSession;

import broadcast.BroadcastHelper;

/**
 * 功能描述：账号设置界面
 */

public class AccountSettingActivity extends BaseTitleActivity {
    @BindView(R.id.app_layout_cancellation)
    public View mLayoutCancellation;
    @BindView(R.id.app_layout_pwd)
    public View mLayoutPwd;
    @BindView(R.id.app_layout_bindphone)
    public View mLayoutBindPhone;
    @BindView(R.id.app_tv_phone)
    public TextView mTvPhone;
    /**
     * Kept so onDestroy can unregister this same instance. It stays null if registration never
     * ran.
     */
    public BaseBroadcastReceiver userInfoReceiver;


    @Override
    public int getLayoutResId() {
        return R.layout.app_activity_account_setting;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("账号与安全");
        updateCancellationVisibility();
        refreshPhoneText();
        registerUserInfoReceiver();
    }


    public final void refreshPhoneText(){
        // Without user info nothing is changed, and the label keeps its layout text.
        UserInfo userInfo = UserSession.getUserInfo();
        if(userInfo != null){
            // A null or empty phone counts as not bound and gets the placeholder text and the
            // content color. A bound number gets the hint color.
            if(!TextUtils.isEmpty(userInfo.getPhone())){
                mTvPhone.setText(userInfo.getPhone());
                mTvPhone.setTextColor(getResources().getColor(R.color.ppx_text_hint));
            }else{
                mTvPhone.setText("未绑定");
                mTvPhone.setTextColor(getResources().getColor(R.color.ppx_text_content));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (userInfoReceiver != null) {
            BroadcastHelper.unregister(userInfoReceiver);
        }
    }

    @OnClick({R.id.app_layout_cancellation, R.id.app_layout_pwd, R.id.app_layout_bindphone})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.app_layout_cancellation:// 注销账号
                AppRouter.startAccountCancellation();
                break;
            case R.id.app_layout_pwd:// 修改登录密码
                // Password type 1 opens the phone-based screen, and any other value opens the
                // regular modify screen.
                if (UserSession.getPasswordType() == 1) {
                    startActivity(new Intent(this, ModifyPwdByPhoneActivity.class));
                } else {
                    startActivity(new Intent(this, ModifyPwdActivity.class));
                }
                break;
            case R.id.app_layout_bindphone:// 绑定手机
                // The bound phone checked here comes from getBindPhone, not from the user info
                // phone shown in the label.
                String phone = UserSession.getBindPhone();
                if(TextUtils.isEmpty(phone)){
                    startActivity(new Intent(this, BindPhoneActivity.class));
                }else{
                    // With a phone already bound, account types 1 and 3 only get a toast, and
                    // every other type opens the rebind screen.
                    if (UserSession.getAccountType() == 1 || UserSession.getAccountType() == 3) {
                        showToast("该账号无法换绑手机号，请联系客服处理");
                    } else {
                        startActivity(new Intent(this, AppReBindPhoneActivity.class));
                    }
                }

                break;
        }
    }



    private void registerUserInfoReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SDKActions.USER_INFO_CHANGED);
        userInfoReceiver = new BaseBroadcastReceiver() {


            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                // The action is checked again even though the filter holds only this one action.
                if (SDKActions.USER_INFO_CHANGED.equals(intent.getAction())) {
                    refreshPhoneText();
                }
            }
        };
        //注册广播
        BroadcastHelper.register(userInfoReceiver, intentFilter);
    }

    public final void updateCancellationVisibility() {
        // Visibility is first set from the account type, and mock mode then forces it hidden
        // whatever the type.
        mLayoutCancellation.setVisibility((UserSession.getAccountType() == 0) ? View.VISIBLE : View.GONE);
        if (MockActivity.mockEnabled) {
            mLayoutCancellation.setVisibility(View.GONE);
        }
    }

}
