/*
 * A cancellation exception that carries the job it refers to; the job field is transient, so
 * serialization leaves it out.
 */
package app.pelsaren;

import java.util.concurrent.CancellationException;

public final class CoroutineCancellation extends CancellationException {
    public final transient CoroutineJob reason;

    public CoroutineCancellation(String message, CoroutineJob reason) {
        super(message);
        this.reason = reason;
    }
}
