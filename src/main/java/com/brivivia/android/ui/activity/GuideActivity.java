package com.brivivia.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The launcher: passes its extras on to the main screen. */
public class GuideActivity extends Activity {
    public static boolean guideFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guideFinished = true;
        startActivity(new Intent(this, MainActivity.class).putExtras(getIntent()));
        finish();
    }
}
