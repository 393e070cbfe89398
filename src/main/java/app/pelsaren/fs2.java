package app.pelsaren;

/**
 * Vector-drawable tint resources: the highest API level that still needs them.
 */
public final class fs2 {
    public static final int a = 20;

    private fs2() {
    }
}
