package app.pelsaren;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

/** Hands on to ActivityNavigator for the screens ClickHandler2 opens (login sheet, login, character page). */
public final class ScreenLauncher {
    private ScreenLauncher() {
    }

    public static void showLoginSheet(FragmentManager fragmentManager, String source, boolean hideGuest, int mask) {
        ActivityNavigator.showLoginSheet(fragmentManager, source, hideGuest, mask);
    }

    /** The login screen without a pending home action or analytics source. */
    public static Intent createLoginIntent(Context context, boolean startPhoneLogin, boolean resumeCompanion, int mask) {
        return ActivityNavigator.createLoginIntent(context, null, startPhoneLogin, null, resumeCompanion, mask);
    }

    public static Intent createCharacterDetailIntent(Context context, String characterId) {
        return ActivityNavigator.buildUrlIntent(context, characterId);
    }
}
