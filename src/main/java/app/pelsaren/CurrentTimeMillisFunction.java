/*
 * Wraps System.currentTimeMillis as a zero-argument function reference whose invoke returns the
 * current wall-clock time in milliseconds, boxed as a Long.
 */
package app.pelsaren;

public final class CurrentTimeMillisFunction extends FunctionReferenceBase implements Finishable {
    public static final CurrentTimeMillisFunction INSTANCE = new CurrentTimeMillisFunction(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    public CurrentTimeMillisFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        return Long.valueOf(System.currentTimeMillis());
    }
}
