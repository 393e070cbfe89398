/*
 * Fills two static int tables once, at class initialization. One is sized to RadioState's values
 * and the other to CallState's values, and case labels are written at fixed indices.
 */
package app.pelsaren;

// Maps RadioState ordinals to the case labels of a switch over the state.
public abstract class StateSwitchMap {
    public static final int[] $EnumSwitchMapping$0;
    // Ordinal lookup table for switches over CallState.
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] iArr = new int[RadioState.values().length];
        try {
            // Each write sits in its own try block, so a NoSuchFieldError from the enum access
            // skips only that entry and leaves it at 0.
            RadioState state = RadioState.PREPARING;
            // Indices 7, 0, 6 and 8 receive labels 1 to 4, and every other index stays 0.
            // RadioState must have at least nine values for these writes to succeed.
            iArr[7] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            RadioState state = RadioState.PREPARING;
            iArr[0] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            RadioState state = RadioState.PREPARING;
            iArr[6] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            RadioState state = RadioState.PREPARING;
            iArr[8] = 4;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = iArr;
        int[] mapping = new int[CallState.values().length];
        try {
            kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(CallState.values());
            // The CallState table gets labels 1, 2 and 3 at indices 2, 1 and 0, so CallState needs
            // at least three values.
            mapping[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(CallState.values());
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(CallState.values());
            mapping[0] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = mapping;
    }
}
