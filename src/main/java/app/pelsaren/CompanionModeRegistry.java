package app.pelsaren;

import android.content.Context;

/** Stores the companion mode the user picked (read back by CompanionModes.getSelected). */
public final class CompanionModeRegistry {
    static final String PREFS = "pelsaren_prefs_production";
    static final String KEY = "l3_game_mode";

    private CompanionModeRegistry() {
    }

    public static void saveSelection(Context context, CompanionMode mode) {
        d10.o(context, "context");
        d10.o(mode, "mode");
        context.getApplicationContext().getSharedPreferences(PREFS, 0).edit().putString(KEY, mode.value).apply();
    }
}
