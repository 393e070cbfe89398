package app.pelsaren;

import com.lorlenix.pelsaren.R;

/**
 * Styleable attribute arrays of the Material text and calendar code.
 */
public final class ow1 {
    /** Calendar styles: day, day selected/invalid/today and year styles. */
    public static final int[] u = R.styleable.MaterialCalendar;
    /** Text appearance extras: letter spacing and the two line-height attributes. */
    public static final int[] A = R.styleable.MaterialTextAppearance;

    private ow1() {
    }
}
