/*
 * Both methods queue the bare event name in StatisticsLogger, so show events and other events are
 * logged the same way.
 */
package stat;

import stats.StatisticsLogger;

public class EventTracker {

    public static void trackShow(String event) {
        StatisticsLogger.log(event);
    }

    public static void track(String event) {
        StatisticsLogger.log(event);
    }
}
