package app.pelsaren;

import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Two queues under one name:
 * - an instance is a connection's writer queue: schedule runs a NamedJob after a delay, again
 *   after each delay its runOnce returns, until it returns -1;
 * - the statics are the one background queue of the playback resources: tasks run one at a time
 *   in submission order, and the queries tell whether that queue is working.
 */
public final class TaskQueue {
    private static final String TAG = "TaskQueue";
    // Runs the jobs of every writer queue.
    private static final ScheduledExecutorService JOB_RUNNER = Executors.newScheduledThreadPool(1, runnable -> {
        Thread thread = new Thread(runnable, "TaskQueue jobs");
        thread.setDaemon(true);
        return thread;
    });
    // The single worker of the playback-resources queue.
    private static final ThreadPoolExecutor RESOURCES = (ThreadPoolExecutor) Executors.newFixedThreadPool(1, runnable -> {
        Thread thread = new Thread(runnable, "PlaybackResources");
        thread.setDaemon(true);
        return thread;
    });
    private static final Object LOCK = new Object();
    // Tasks submitted and not finished yet, and whether one is running now.
    private static int outstanding;
    private static boolean running;
    // Set while text-to-speech has the device's priority (installs wait), and while previews are
    // blocked; nothing in the app sets them yet.
    public static volatile boolean ttsPriority;
    public static volatile boolean blocked;

    public final String name;

    public TaskQueue(String name) {
        this.name = name;
    }

    /** Runs job after delayNanos, then again after each delay its runOnce returns (-1 ends it). */
    public void schedule(NamedJob job, long delayNanos) {
        JOB_RUNNER.schedule(() -> {
            long next;
            try {
                next = job.runOnce();
            } catch (Throwable t) {
                Log.w(TAG, this.name + " job " + job.name + " failed", t);
                return;
            }
            if (next != -1L) {
                schedule(job, next);
            }
        }, Math.max(0L, delayNanos), TimeUnit.NANOSECONDS);
    }

    /** Queues a QueuedTask on the playback-resources queue. */
    public static void enqueue(String name, QueuedTask task) {
        post(name, new TaskRunnable3(1, task));
    }

    /** Queues a task; a background task runs at background thread priority. */
    public static void submit(String name, Runnable task, boolean background) {
        post(name, background ? new TaskRunnable3(0, task) : task);
    }

    private static void post(String name, Runnable task) {
        synchronized (LOCK) {
            outstanding++;
        }
        RESOURCES.execute(() -> {
            synchronized (LOCK) {
                running = true;
            }
            try {
                task.run();
            } catch (Throwable t) {
                Log.w(TAG, "task " + name + " failed", t);
            } finally {
                synchronized (LOCK) {
                    running = false;
                    outstanding--;
                }
            }
        });
    }

    /** True while a task of the queue is running. */
    public static boolean isBusy() {
        synchronized (LOCK) {
            return running;
        }
    }

    /** True while tasks are queued or running. */
    public static boolean hasPending() {
        synchronized (LOCK) {
            return outstanding > 0;
        }
    }

    /** True when nothing is queued or running. */
    public static boolean isEmpty() {
        return !hasPending();
    }

    public static boolean isTtsPriorityActive() {
        return ttsPriority;
    }

    public static boolean isBlocked() {
        return blocked;
    }
}
