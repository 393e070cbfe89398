package app.pelsaren;

import android.os.SystemClock;

/**
 * Ссылка на функцию {@code SystemClock#elapsedRealtime()}.
 */
public final class ElapsedRealtimeFunction extends FunctionReferenceBase implements Function0 {
    /**
     * Shared instance. Arity 0 and the signature "()J" describe a no-argument method returning
     * long.
     */
    public static final ElapsedRealtimeFunction INSTANCE = new ElapsedRealtimeFunction(0, SystemClock.class, "elapsedRealtime", "elapsedRealtime()J", 0);

    public ElapsedRealtimeFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        // Boxed because Function0 returns Object.
        return Long.valueOf(SystemClock.elapsedRealtime());
    }
}
