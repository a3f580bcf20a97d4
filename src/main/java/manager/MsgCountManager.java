/*
 * Holds unread counts by type in memory and notifies the registered listeners after every change.
 * A type with no entry reads as zero. refresh only hands the check to UnreadChecker.
 */
package manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.UnreadChecker;

/** Unread counts by type (3 = the user's messages), as UnreadChecker last found them. */
public class MsgCountManager {
    public interface OnMsgCountChangedListener {
        void onMsgCountChanged();
    }

    public static MsgCountManager instance;
    private final Map<Integer, Integer> counts = new HashMap<>();
    private final List<OnMsgCountChangedListener> listeners = new ArrayList<>();

    public static synchronized MsgCountManager getInstance() {
        if (instance == null) {
            instance = new MsgCountManager();
        }
        return instance;
    }

    public void addListener(OnMsgCountChangedListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnMsgCountChangedListener listener) {
        listeners.remove(listener);
    }

    public int getCount(int type) {
        Integer count = counts.get(type);
        return count == null ? 0 : count;
    }

    public void setCounts(Map<Integer, Integer> newCounts) {
        // The new map replaces the old one wholesale, so a type missing from newCounts drops to
        // zero, and null clears everything.
        counts.clear();
        if (newCounts != null) {
            counts.putAll(newCounts);
        }
        notifyChanged();
    }

    public void clearCount(int type) {
        // Listeners are notified even when the type had no count.
        counts.remove(type);
        notifyChanged();
    }

    public void refresh() {
        UnreadChecker.check();
    }

    private void notifyChanged() {
        // Iterates over a copy, so a listener may add or remove listeners inside its callback
        // without breaking the loop.
        for (OnMsgCountChangedListener listener : new ArrayList<>(listeners)) {
            listener.onMsgCountChanged();
        }
    }
}
