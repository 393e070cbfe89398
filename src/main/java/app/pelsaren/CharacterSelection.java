package app.pelsaren;

import android.content.Context;

/**
 * The selected companion character and whether a character may be used; hands on to
 * ActivityUtilsKt's per-account selection and CharacterAccessCache's grants.
 */
public final class CharacterSelection {
    private CharacterSelection() {
    }

    public static String currentCharacterOf(Context context) {
        return ActivityUtilsKt.currentCharacterId(context);
    }

    public static String currentCharacterId(Context context) {
        return ActivityUtilsKt.currentCharacterId(context);
    }

    public static boolean isCharacterAllowed(Context context, String characterId) {
        return CharacterAccessCache.isCharacterAllowed(context, characterId);
    }
}
