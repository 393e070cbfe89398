/*
 * Table indexed by EntryPoint ordinal, with one slot per constant.
 */
package app.pelsaren;

public abstract class LoginPhaseMapping {
    // Maps EntryPoint ordinals to when-branch numbers.
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[EntryPoint.values().length];
        try {
            EntryPoint phase = EntryPoint.COMPANION_START;
            // Slot 3 holds 1 and slot 2 holds 2, and every other slot stays 0. A NoSuchFieldError
            // from the constant reference skips that entry.
            mapping[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            EntryPoint phase = EntryPoint.COMPANION_START;
            mapping[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
