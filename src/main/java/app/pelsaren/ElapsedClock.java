/*
 * Zero-arity function that returns the current SystemClock.elapsedRealtime value, boxed as a Long,
 * on each invoke.
 */
package app.pelsaren;

import android.os.SystemClock;

public final class ElapsedClock extends BaseLambda implements Finishable {
    public static final ElapsedClock instance = new ElapsedClock(0);

    @Override
    public final Object invoke() {
        return Long.valueOf(SystemClock.elapsedRealtime());
    }

    public ElapsedClock(int arity) {
        super(arity);
    }
}
