/*
 * The app's Application subclass. It keeps a static context, reads the server URL from resources,
 * and starts activity tracking.
 */
package com.brivivia.framework.base;

import android.app.Application;
import android.content.Context;

import com.brivivia.android.R;

import config.AppConfig;
import lifecycle.ActivityStack;

public class BaseApplication extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // getAppContext returns null until this line has run.
        appContext = this;
        AppConfig.serverUrl = getString(R.string.server_url);
        ActivityStack.init(this);
    }

    public static Context getAppContext() {
        return appContext;
    }
}
