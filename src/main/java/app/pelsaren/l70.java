package app.pelsaren;

/**
 * Merged helpers: an object's identity hash in hex, and a not-null argument check.
 */
public final class l70 {
    private l70() {
    }

    /** Hex identity hash, as used in toString texts. */
    public static String N(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }

    /** Returns arg; a null arg throws NullPointerException. */
    public static Object z(Object arg) {
        if (arg == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return arg;
    }
}
