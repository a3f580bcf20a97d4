package com.brivivia.android.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import app.dialog.UserManager;

/**
 * Asks once for the runtime permissions the game box uses, then closes.
 */
public class PermissionRequestActivity extends Activity {
    /** True from the popup queue's start of this screen until it closes. */
    public static boolean showing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserManager.getInstance().setPermissionRequested();
        // Before Android 6 the permissions come with the install, and there is no request to make.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            finish();
            return;
        }
        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        finish();
    }

    @Override
    public void finish() {
        showing = false;
        super.finish();
    }
}
