/*
 * Forwards an event name to StatisticsLogger, which queues it with empty parameters.
 */
package report;

import stats.StatisticsLogger;

public class Reporter {

    public static void log(String event) {
        StatisticsLogger.log(event);
    }
}
