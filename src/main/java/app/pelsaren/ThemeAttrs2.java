package app.pelsaren;

// Styleable attribute ids
public abstract class ThemeAttrs2 {
    /**
     * Index 0 is the only styleable index in this set.
     */
    public static final int[] attrs = {
            0x7f030074
    };
}
