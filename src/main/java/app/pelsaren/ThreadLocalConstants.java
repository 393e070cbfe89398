package app.pelsaren;

public abstract class ThreadLocalConstants {
    /**
     * A compile-time constant, so Java inlines it into callers at compile time.
     */
    public static final int DEFAULT_VALUE = 0;

    // Created during class initialization and not retained.
    static {
        new ThreadLocal<>();
    }
}
