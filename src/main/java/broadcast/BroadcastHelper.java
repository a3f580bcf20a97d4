/*
 * Keeps receivers with their filters in registration order and delivers matching intents itself on
 * the main looper, without going through Android's broadcast system.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.brivivia.framework.base.BaseApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * In-process broadcasts: send delivers the intent on the UI thread to each registered receiver
 * whose filter matches its action.
 */
public class BroadcastHelper {
    public static final Map<BroadcastReceiver, IntentFilter> RECEIVERS = new LinkedHashMap<>();

    /**
     * Registering the same receiver again replaces its filter rather than adding a second entry.
     */
    public static synchronized void register(BroadcastReceiver receiver, IntentFilter filter) {
        RECEIVERS.put(receiver, filter);
    }

    public static synchronized void unregister(BroadcastReceiver receiver) {
        RECEIVERS.remove(receiver);
    }

    public static void send(Intent intent) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<BroadcastReceiver> targets = new ArrayList<>();
            // Matching receivers are copied out under the class lock and called after it is
            // released, so a receiver may register or unregister from inside onReceive.
            synchronized (BroadcastHelper.class) {
                for (Map.Entry<BroadcastReceiver, IntentFilter> entry : RECEIVERS.entrySet()) {
                    if (entry.getValue().hasAction(intent.getAction())) {
                        targets.add(entry.getKey());
                    }
                }
            }
            for (BroadcastReceiver receiver : targets) {
                receiver.onReceive(BaseApplication.getAppContext(), intent);
            }
        });
    }
}
