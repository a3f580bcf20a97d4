/*
 * Runs work on a shared cached thread pool and posts results to the main looper; execute with a
 * task and a callback chains the two.
 */
package async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on a background thread and hands results to the UI thread.
 */
public class AsyncLoader {
    /**
     * The cached pool reuses idle threads and grows on demand. Its threads are daemons named
     * AsyncLoader, so they do not hold up exit of the runtime.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "AsyncLoader");
        thread.setDaemon(true);
        return thread;
    });

    public abstract static class LoaderTask<T> {
        public abstract T doInBackground();
    }

    public abstract static class LoaderCallback<T> {
        public abstract void onResult(T result);
    }

    /** The callback gets the task's result, or null when the task threw. */
    public static <T> void execute(LoaderTask<T> task, LoaderCallback<T> callback) {
        // A thrown Exception is printed and turned into a null result, so the callback still runs
        // once on the UI thread either way.
        execute(() -> {
            T result = null;
            try {
                result = task.doInBackground();
            } catch (Exception e) {
                e.printStackTrace();
            }
            T finalResult = result;
            runOnUiThread(() -> callback.onResult(finalResult));
        });
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        // Always posts, even when called from the main thread, so the runnable runs later rather
        // than inline.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
