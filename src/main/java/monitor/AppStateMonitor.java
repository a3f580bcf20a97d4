package monitor;

import stats.StatisticsLogger;

public class AppStateMonitor {
    /** Counts each return of the main screen to the foreground. */
    public static void onResume() {
        StatisticsLogger.log("APP_RESUME");
    }
}
