package app.pelsaren;

import com.lorlenix.pelsaren.R;

/**
 * Styleable attribute arrays read by the constraint-layout attribute parsers.
 */
public final class rw1 {
    /** A custom attribute entry: name and typed value. */
    public static final int[] d = R.styleable.CustomAttribute;
    /** A layout state: its id and constraints layout. */
    public static final int[] h = R.styleable.State;

    private rw1() {
    }
}
