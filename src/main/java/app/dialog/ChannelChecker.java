/*
 * Reads the channel string resource on each call and compares it with fixed names. The
 * literal-first equals returns false rather than throwing if the resource is null, and
 * isChannelPackage treats null like empty.
 */
package app.dialog;

import android.text.TextUtils;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseApplication;

/**
 * The package's channel is the string resource channel, empty for the plain package.
 */
public class ChannelChecker {

    private static String channel() {
        return BaseApplication.getAppContext().getString(R.string.channel);
    }

    public static boolean isChannelPackage() {
        return !TextUtils.isEmpty(channel());
    }

    public static boolean isMailiang() {
        return "mailiang".equals(channel());
    }

    public static boolean isChannelA() {
        return "channel_a".equals(channel());
    }

    public static boolean isChannelB() {
        return "channel_b".equals(channel());
    }

    public static boolean isChannelC() {
        return "channel_c".equals(channel());
    }
}
