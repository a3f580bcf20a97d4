package com.brivivia.android.ui.activity;

import android.os.Bundle;

import com.brivivia.sdk.ui.activity.BindPhoneActivity;

/** Binds another phone in place of the bound one. */
public class AppReBindPhoneActivity extends BindPhoneActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("换绑手机");
    }
}
