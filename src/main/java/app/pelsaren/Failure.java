/*
 * Carries a Throwable as a result value, with a handled flag stored in a volatile int so UPDATER
 * can change it atomically.
 */
package app.pelsaren;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class Failure {
    public final Throwable cause;

    public static final AtomicIntegerFieldUpdater UPDATER = AtomicIntegerFieldUpdater.newUpdater(Failure.class, "_handled");
    private volatile int _handled;

    public Failure(Throwable cause, boolean handled) {
        this.cause = cause;
        this._handled = handled ? 1 : 0;
    }

    @Override
    public final String toString() {
        // Prints the runtime class's simple name followed by the cause in brackets, for example
        // Failure[cause].
        return getClass().getSimpleName() + '[' + this.cause + ']';
    }
}
