/*
 * Decides whether the signed-in user counts as a new install for the Mailiang channel, and records
 * the first-install time that decision reads. isNewInstallUser runs computeNewInstallUser once and
 * caches the answer in the two static fields. The result is true only when the channel check and
 * the install-day window both pass. recordFirstInstallTime fills in a missing install time, so it
 * should run before the first check.
 */
package app.dialog;

import config.AppConfig;

import util.AppPrefsStore;

import logging.Log;

/**
 * 新安装用户判断 & 渠道判断
 */
public class NewInstallChecker {

    public static boolean initialized;
    public static boolean sIsNewInstallUser;

    /**
     * 判断是否新安装用户
     */
    public static boolean isNewInstallUser() {
        // Guests are turned away before the cache is read, so a guest call neither computes nor
        // fills sIsNewInstallUser.
        if (UserManager.getInstance().isGuest()) {
            return false;
        }

        if (initialized) {
            Log.debug("MailiangHelper", "initialized=" + initialized + ",sIsNewInstallUser=" + sIsNewInstallUser);
        } else {
            sIsNewInstallUser = computeNewInstallUser();
            Log.debug("MailiangHelper", "initialized=" + initialized + ",sIsNewInstallUser=" + sIsNewInstallUser);
        }
        return sIsNewInstallUser;
    }

    /**
     * 计算是否新安装用户
     */
    public static boolean computeNewInstallUser() {
        initialized = true;
        boolean isNewInstall = isInstalledWithinConfiguredDays();

        Log.debug("MailiangHelper", "isNewInstall=" + isNewInstall + ",isMailiang=" + isMailiangChannel());

        if (isMailiangChannel()) {
            return isNewInstall;
        }
        return false;
    }

    /**
     * 安装时间在配置天数内
     */
    public static boolean isInstalledWithinConfiguredDays() {
        Log.debug("MailiangHelper", "AppConfig.installDays=" + AppConfig.installDays);

        // An installDays of 0 turns the feature off, so nobody counts as new.
        if (AppConfig.installDays == 0) {
            return false;
        } else {
            long installTime = UserManager.getInstance().getFirstInstallTime();
            // An install time of 0 or below (none recorded) skips the age test and falls through
            // to true.
            if (installTime > 0) {
                long intervalDay = daysSince(installTime);
                // Only whole days beyond the limit fail. With installDays 3, an install 3 days ago
                // gives 3 - 3 = 0 and passes, while 4 days ago gives 1 and fails.
                boolean overTime = intervalDay - AppConfig.installDays > 0;
                Log.debug("MailiangHelper", "intervalDay=" + intervalDay
                        + "AppConfig.installDays=" + AppConfig.installDays
                        + "超时间?=" + overTime);
                if (overTime) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * 记录首次安装时间
     */
    public static void recordFirstInstallTime() {
        long firstInstallTime = UserManager.getInstance().getFirstInstallTime();
        // The current value is copied into the preference cache before the check, even when it is
        // 0.
        AppPrefsStore.getInstance().cacheFirstInstallTime(firstInstallTime);
        Log.debug("MailiangHelper", "firstInstallTime=" + firstInstallTime);
        // Only a missing time is replaced by now. It is written to both stores so later reads
        // agree, and an existing time is kept.
        if (firstInstallTime <= 0) {
            long now = System.currentTimeMillis();
            AppPrefsStore.getInstance().saveFirstInstallTime(now);
            UserManager.getInstance().setFirstInstallTime(now);
        }
    }

    /**
     * 距离指定时间多少天
     */
    public static long daysSince(long timeMillis) {
        // Integer division drops partial days: 47 hours since install gives 1.
        return (System.currentTimeMillis() - timeMillis) / (1000 * 60 * 60 * 24);
    }

    /**
     * 是否 Mailiang 渠道
     */
    public static boolean isMailiangChannel() {
        return ChannelChecker.isMailiang();
    }
}
