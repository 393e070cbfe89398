/*
 * Builds a lookup from PriorityLevel ordinal to switch branch once, when the class is first
 * loaded.
 */
package app.pelsaren;

/**
 * Maps enum ordinals to the branch numbers of a switch over {@link PriorityLevel}.
 */
public abstract class PrioritySwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Ordinals are mapped in reverse: ordinal 3 selects branch 1 and ordinal 0 selects branch
        // 4. Slots past index 3 stay 0, a value no branch here uses.
        int[] mapping = new int[PriorityLevel.values().length];
        try {
            PriorityLevel level = PriorityLevel.LOW;
            mapping[3] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            PriorityLevel level = PriorityLevel.LOW;
            mapping[2] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            PriorityLevel level = PriorityLevel.LOW;
            mapping[1] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            PriorityLevel level = PriorityLevel.LOW;
            mapping[0] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = mapping;
    }

}
