/*
 * Queues a PAGE_VIEW statistics event whose params hold the page, the page it came from and the
 * tab; null values are stored as given.
 */
package track;

import java.util.HashMap;
import java.util.Map;

import stats.StatisticsLogger;

public class PageTracker {

    public static void record(String pageName, String fromPageName, String tabName) {
        Map<String, String> params = new HashMap<>();
        params.put("pageName", pageName);
        params.put("fromPageName", fromPageName);
        params.put("tabName", tabName);
        StatisticsLogger.logEvent("PAGE_VIEW", params);
    }
}
