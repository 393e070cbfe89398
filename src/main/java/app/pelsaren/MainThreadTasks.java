package app.pelsaren;

import android.os.Handler;
import android.os.Looper;

/**
 * Tasks posted to the main thread's looper; cancel removes one that has not run yet.
 */
public final class MainThreadTasks {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadTasks() {
    }

    /** A null task is ignored. */
    public static void cancel(Runnable task) {
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }
}
