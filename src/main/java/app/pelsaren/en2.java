package app.pelsaren;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

/**
 * A time limit on blocking I/O: an optional deadline (absolute, System.nanoTime) and a timeout
 * per operation. d sets the deadline, g the timeout, f fails once the deadline has passed.
 */
public class en2 {
    public boolean hasDeadline;
    public long deadlineNanoTime;
    public long timeoutNanos;

    public en2 d(long deadlineNanoTime) {
        this.hasDeadline = true;
        this.deadlineNanoTime = deadlineNanoTime;
        return this;
    }

    public void f() {
        if (Thread.currentThread().isInterrupted()) {
            throw throwUnchecked(new InterruptedIOException("interrupted"));
        }
        if (this.hasDeadline && this.deadlineNanoTime - System.nanoTime() <= 0) {
            throw throwUnchecked(new InterruptedIOException("deadline reached"));
        }
    }

    public en2 g(long timeout, TimeUnit unit) {
        if (timeout < 0) {
            throw new IllegalArgumentException("timeout < 0: " + timeout);
        }
        this.timeoutNanos = unit.toNanos(timeout);
        return this;
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
