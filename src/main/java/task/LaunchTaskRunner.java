package task;

import android.os.Handler;
import android.os.Looper;

/** Runs launch work on the UI thread once the current frame is done. */
public class LaunchTaskRunner {
    public interface Task {
        void execute();
    }

    public static void run(Task task) {
        new Handler(Looper.getMainLooper()).post(task::execute);
    }
}
