package app.pelsaren;

import com.lorlenix.pelsaren.R;

/**
 * Styleable attribute array of the action bar style.
 */
public final class zw1 {
    public static final int[] a = R.styleable.ActionBar;

    private zw1() {
    }
}
