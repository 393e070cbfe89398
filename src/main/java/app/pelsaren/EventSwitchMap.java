/*
 * Built once in the static initializer as an array sized to the number of CompanionEvent
 * constants. Slots 1, 2 and 4 get case numbers 1, 2 and 3, and every other slot stays 0.
 */
package app.pelsaren;

// Ordinal lookup table for switches over CompanionEvent.
public abstract class EventSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[CompanionEvent.values().length];
        // Each try swallows NoSuchFieldError, so a failed lookup leaves its slot at 0 instead of
        // failing class loading.
        try {
            CompanionEvent event = CompanionEvent.COMPANION_START;
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CompanionEvent event = CompanionEvent.COMPANION_START;
            mapping[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CompanionEvent event = CompanionEvent.COMPANION_START;
            mapping[4] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
