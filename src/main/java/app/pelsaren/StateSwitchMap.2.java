package app.pelsaren;

// Ordinal lookup table for switches over CompanionState.
public abstract class StateSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Indexed by ordinal; a slot left at 0 reaches the default branch. Each try keeps the
        // table usable if a constant is missing at runtime.
        int[] mapping = new int[CompanionState.values().length];
        try {
            EnumEntryList entries = CompanionState.entries;
            mapping[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EnumEntryList entries = CompanionState.entries;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EnumEntryList entries = CompanionState.entries;
            mapping[0] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
