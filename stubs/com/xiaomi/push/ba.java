// Stand-in for an internal task runner of the Xiaomi MiPush SDK (vendor SDK, not on Maven
// Central), named as the app calls it: runs a named task on one background thread, in order.
package com.xiaomi.push;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ba {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "mipush-task");
        thread.setDaemon(true);
        return thread;
    });

    private ba() {
    }

    /** Runs the task in the background; a failure is logged with the task's name. */
    public static void a(final String name, final Runnable task, boolean unused) {
        executor.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                Log.w("MiPush", "task " + name + " failed", e);
            }
        });
    }
}
