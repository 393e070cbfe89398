package app.pelsaren;

import java.util.List;

import kotlin.collections.ArraysKt;

/** Small UI helpers. */
public final class UiExtensions {
    private UiExtensions() {
    }

    public static <T> List<T> asList(T[] items) {
        return ArraysKt.asList(items);
    }

    /** The onboarding slider position of a preference: 0 quiet, 1 balanced, 2 chatty. */
    public static float toSliderValue(CompanionPreference preference) {
        return (float) preference.ordinal();
    }

    /** The preference at an onboarding slider position; positions past either end clamp. */
    public static CompanionPreference fromSliderValue(int value) {
        CompanionPreference[] values = CompanionPreference.values();
        return values[Math.max(0, Math.min(values.length - 1, value))];
    }
}
