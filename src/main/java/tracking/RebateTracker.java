/*
 * Queues the ACTION_APPLY_REBATE event, with no parameters, in StatisticsLogger.
 */
package tracking;

import stats.StatisticsLogger;

public class RebateTracker {

    public void report() {
        StatisticsLogger.log("ACTION_APPLY_REBATE");
    }
}
