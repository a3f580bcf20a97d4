/*
 * A receiver that only logs each action it receives.
 */
package com.brivivia.framework.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import logging.Log;

public class BaseBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The tag is the concrete subclass's simple name.
        Log.debug(getClass().getSimpleName(), "onReceive " + intent.getAction());
    }
}
