/*
 * Exposes a timeout and an optional deadline under readable names over en2's short-named members.
 * The readable setters and the check call en2's implementations through super. The overrides of d,
 * f and g call the readable names, so a subclass that overrides a readable method is reached
 * through either name. The a and b methods clear the timeout and the deadline.
 */
package app.pelsaren;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

/**
 * en2 under its readable names. d is the timeout that never expires; a clears the timeout and b
 * the deadline.
 */
public class Timeout extends en2 {
    /**
     * Shared instance whose setters return it unchanged and whose check never throws.
     */
    public static final Timeout d = new Timeout() {
        @Override
        public Timeout timeout(long timeout, TimeUnit unit) {
            return this;
        }

        @Override
        public Timeout setDeadlineNanoTime(long deadlineNanoTime) {
            return this;
        }

        @Override
        public void throwIfReached() {
        }
    };

    public long timeoutNanos() {
        return this.timeoutNanos;
    }

    public boolean hasDeadline() {
        return this.hasDeadline;
    }

    public long deadlineNanoTime() {
        // clearDeadline only drops the flag, so the field may still hold an old value.
        if (!this.hasDeadline) {
            throw new IllegalStateException("No deadline");
        }
        return this.deadlineNanoTime;
    }

    public Timeout setDeadlineNanoTime(long deadlineNanoTime) {
        super.d(deadlineNanoTime);
        return this;
    }

    public Timeout timeout(long timeout, TimeUnit unit) {
        super.g(timeout, unit);
        return this;
    }

    public Timeout clearTimeout() {
        this.timeoutNanos = 0L;
        return this;
    }

    public Timeout clearDeadline() {
        this.hasDeadline = false;
        return this;
    }

    public void throwIfReached() throws InterruptedIOException {
        super.f();
    }

    @Override
    public final en2 d(long deadlineNanoTime) {
        return setDeadlineNanoTime(deadlineNanoTime);
    }

    @Override
    public final void f() {
        try {
            throwIfReached();
        } catch (InterruptedIOException e) {
            // f declares no checked exception, so the InterruptedIOException is passed to
            // throwUnchecked and its result is thrown.
            throw throwUnchecked(e);
        }
    }

    @Override
    public final en2 g(long timeout, TimeUnit unit) {
        return timeout(timeout, unit);
    }

    public final Timeout a() {
        return clearTimeout();
    }

    public final Timeout b() {
        return clearDeadline();
    }
}
