package app.pelsaren;

/**
 * Another name of the app's pair (kotlin.Pair) whose elements are also read as a and b. A jr1 is a
 * Pair, so it can be used wherever a Pair is taken.
 */
public final class jr1 extends Pair {
    /** first, under its short name. */
    public final Object a;

    /** second, under its short name. */
    public final Object b;

    public jr1(Object a, Object b) {
        super(a, b);
        this.a = a;
        this.b = b;
    }
}
