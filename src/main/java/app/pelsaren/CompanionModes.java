package app.pelsaren;

import android.content.Context;

/** Companion of CompanionMode: reads the stored mode (written by CompanionModeRegistry). */
public final class CompanionModes {
    CompanionModes() {
    }

    /** The stored mode; AUTO when nothing (or an unknown value) is stored. */
    public static CompanionMode getSelected(Context context) {
        d10.o(context, "context");
        String value = context.getApplicationContext()
                .getSharedPreferences(CompanionModeRegistry.PREFS, 0)
                .getString(CompanionModeRegistry.KEY, null);
        CompanionMode mode = CompanionMode.fromValue(value);
        return mode == null ? CompanionMode.AUTO : mode;
    }
}
