package stats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Queues statistics events ({"event","params","time"}) for TaskManager to upload.
 */
public class StatisticsLogger {
    /** Not yet uploaded, oldest first; lock on it. */
    public static final List<Map<String, Object>> events = new ArrayList<>();

    public static void log(String event) {
        logEvent(event, new HashMap<>());
    }

    public static void logEvent(String event, Map<String, String> params) {
        Map<String, Object> e = new HashMap<>();
        e.put("event", event);
        e.put("params", params);
        e.put("time", System.currentTimeMillis());
        synchronized (events) {
            events.add(e);
        }
    }
}
