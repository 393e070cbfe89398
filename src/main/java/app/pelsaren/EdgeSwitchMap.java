/*
 * Builds a table indexed by Anchor ordinal for switch statements: slot 0 maps to 1, slot 1 to 2,
 * and all other slots stay 0.
 */
package app.pelsaren;

public abstract class EdgeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[Anchor.values().length];
        // Each slot has its own try, so a NoSuchFieldError for a missing enum constant at run time
        // leaves only that slot at 0.
        try {
            Anchor edge = Anchor.LEFT;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Anchor edge = Anchor.LEFT;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
