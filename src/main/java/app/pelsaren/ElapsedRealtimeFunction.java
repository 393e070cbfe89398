package app.pelsaren;

import android.os.SystemClock;

/**
 * Ссылка на функцию {@code SystemClock#elapsedRealtime()}.
 */
public final class ElapsedRealtimeFunction extends FunctionReferenceBase implements xq0 {
    /**
     * Shared instance. Arity 0 and the signature "()J" describe a no-argument method returning
     * long.
     */
    public static final ElapsedRealtimeFunction INSTANCE = new ElapsedRealtimeFunction(0, SystemClock.class, "elapsedRealtime", "elapsedRealtime()J", 0);

    /** The same instance under the name PreviewLoader uses for its clock. */
    public static final ElapsedRealtimeFunction ELAPSED_REALTIME = INSTANCE;

    public ElapsedRealtimeFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        // Boxed because Function0 returns Object.
        return Long.valueOf(SystemClock.elapsedRealtime());
    }

    /** Function0's short name (xq0.b). */
    @Override
    public final Object b() {
        return invoke();
    }
}
