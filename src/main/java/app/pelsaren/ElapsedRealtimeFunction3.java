/*
 * Function reference object wrapping SystemClock.elapsedRealtime. Each invoke on the shared
 * instance returns the milliseconds since boot, including deep sleep, boxed as a Long.
 */
package app.pelsaren;

import android.os.SystemClock;

public final class ElapsedRealtimeFunction3 extends FunctionReferenceBase implements Finishable {
    public static final ElapsedRealtimeFunction3 instance = new ElapsedRealtimeFunction3(0, SystemClock.class, "elapsedRealtime", "elapsedRealtime()J", 0);

    @Override // app.pelsaren.Finishable
    public final Object invoke() {
        return Long.valueOf(SystemClock.elapsedRealtime());
    }

    public ElapsedRealtimeFunction3(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
