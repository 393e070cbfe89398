// Stand-in for the job scheduler of the Xiaomi MiPush SDK (vendor SDK, not on Maven Central), named
// as the app calls it: runs id-named jobs after a delay on one background thread; a_8 cancels by id.
package com.xiaomi.push;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ah {
    /** A job with an id; a newer job with the same id replaces a waiting one. */
    public abstract static class a implements Runnable {
        public abstract String a();
    }

    private static ah instance;

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "mipush-job");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, ScheduledFuture<?>> jobs = new HashMap<>();

    private ah() {
    }

    public static synchronized ah a(Context context) {
        if (instance == null) {
            instance = new ah();
        }
        return instance;
    }

    /** Runs the job after delaySeconds. */
    public synchronized void b(a job, int delaySeconds) {
        a_8(job.a());
        this.jobs.put(job.a(), this.executor.schedule(job, delaySeconds, TimeUnit.SECONDS));
    }

    /** Cancels the waiting job with this id. */
    public synchronized void a_8(String id) {
        ScheduledFuture<?> future = this.jobs.remove(id);
        if (future != null) {
            future.cancel(false);
        }
    }
}
