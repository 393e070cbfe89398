/*
 * Exposes SystemClock.elapsedRealtime as one shared zero-argument function object that returns the
 * milliseconds since boot, boxed as a Long, on every call.
 */
package app.pelsaren;

import android.os.SystemClock;

public final class ElapsedRealtimeFunction2 extends FunctionReferenceBase implements Finishable {
    public static final ElapsedRealtimeFunction2 INSTANCE = new ElapsedRealtimeFunction2(0, SystemClock.class, "elapsedRealtime", "elapsedRealtime()J", 0);

    public ElapsedRealtimeFunction2(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke() {
        return Long.valueOf(SystemClock.elapsedRealtime());
    }
}
