/*
 * Table from Side ordinals to switch case labels, filled once when the class loads.
 */
package app.pelsaren;

public abstract class SideSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    // Maps Side ordinals to switch labels.
    static {
        // Slot 0 gets label 1 and slot 1 gets label 2; any slot that is not set stays 0.
        int[] mapping = new int[Side.values().length];
        try {
            Side side = Side.LEFT;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            Side side = Side.LEFT;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
