/*
 * Each entered timeout schedules one task on a single shared watchdog thread. The pending future
 * and the fired flag are guarded by this instance's lock, so calls must alternate strictly: every
 * enter is followed by exactly one exit before the next enter.
 */
package app.pelsaren;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A timeout watched by a background thread: between enter and exit, timedOut is called once the
 * timeout or the deadline (whichever is sooner) passes, and exit then reports true.
 */
public class AsyncTimeout extends Timeout {
    /**
     * One daemon thread serves every instance, so a waiting timeout never keeps the process alive.
     */
    private static final ScheduledThreadPoolExecutor WATCHDOG = new ScheduledThreadPoolExecutor(1, runnable -> {
        Thread thread = new Thread(runnable, "Okio Watchdog");
        thread.setDaemon(true);
        return thread;
    });

    private ScheduledFuture<?> pending;
    private boolean timedOutFlag;

    public final void enter() {
        long timeoutNanos = this.timeoutNanos;
        boolean hasDeadline = this.hasDeadline;
        // With neither a timeout nor a deadline nothing is scheduled, and a later exit returns
        // false.
        if (timeoutNanos == 0L && !hasDeadline) {
            return;
        }
        long now = System.nanoTime();
        long remaining;
        if (timeoutNanos != 0L && hasDeadline) {
            // When both are set the sooner one wins: a 5 s timeout with a deadline 2 s away waits
            // 2 s.
            remaining = Math.min(timeoutNanos, this.deadlineNanoTime - now);
        } else if (timeoutNanos != 0L) {
            remaining = timeoutNanos;
        } else {
            remaining = this.deadlineNanoTime - now;
        }
        synchronized (this) {
            if (this.pending != null) {
                throw new IllegalStateException("Unbalanced enter/exit");
            }
            this.timedOutFlag = false;
            // A deadline that has already passed gives a negative remaining, which is clamped to
            // zero so the task fires at once.
            this.pending = WATCHDOG.schedule(() -> {
                synchronized (AsyncTimeout.this) {
                    // exit may clear pending before this task gets the lock; the firing is then
                    // dropped.
                    if (AsyncTimeout.this.pending == null) {
                        return;
                    }
                    AsyncTimeout.this.timedOutFlag = true;
                }
                // Runs outside the lock, so a slow timedOut cannot block exit.
                timedOut();
            }, Math.max(remaining, 0L), TimeUnit.NANOSECONDS);
        }
    }

    /** Stops watching; true when the timeout fired while entered. */
    public final boolean exit() {
        synchronized (this) {
            ScheduledFuture<?> future = this.pending;
            this.pending = null;
            if (future != null) {
                future.cancel(false);
            }
            boolean fired = this.timedOutFlag;
            this.timedOutFlag = false;
            return fired;
        }
    }

    /** Called on the watchdog thread when the timeout fires. */
    public void timedOut() {
    }

    public IOException newTimeoutException(IOException cause) {
        InterruptedIOException e = new InterruptedIOException("timeout");
        if (cause != null) {
            e.initCause(cause);
        }
        return e;
    }
}
