/*
 * Synchronous publish-subscribe by string code: register maps a receiver to its codes, and post
 * calls each receiver whose list holds the code, in registration order. Nothing is locked, so all
 * calls belong on one thread.
 */
package tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Messages by code between UI-thread parts, delivered at once. */
public class MsgBus {
    public interface Receiver {
        void onReceive(String msgCode, Object... args);
    }

    private static final Map<Receiver, List<String>> RECEIVERS = new LinkedHashMap<>();

    public static void register(Receiver receiver, String... codes) {
        // Registering again replaces the receiver's codes instead of adding to them, and the
        // receiver keeps its first position.
        RECEIVERS.put(receiver, Arrays.asList(codes));
    }

    public static void unregister(Receiver receiver) {
        RECEIVERS.remove(receiver);
    }

    public static void post(String code, Object... args) {
        // Iterates over a copy, so receivers may register or unregister while they handle a
        // message.
        for (Map.Entry<Receiver, List<String>> entry : new ArrayList<>(RECEIVERS.entrySet())) {
            if (entry.getValue().contains(code)) {
                entry.getKey().onReceive(code, args);
            }
        }
    }
}
