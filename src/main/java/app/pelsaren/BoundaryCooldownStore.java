package app.pelsaren;

import android.content.Context;

/**
 * The chat boundary cooldown per user and character: the time (ms) until which the user can't
 * write to that character again, kept in the chat UI preferences ("pelsaren_chat_ui_production").
 * A blank character id stands for the default character "xiaonuan".
 */
public final class BoundaryCooldownStore {
    private BoundaryCooldownStore() {
    }

    public static String key(String userId, String characterId) {
        String trimmed = characterId == null ? "" : StringUtils.trim(characterId).toString();
        String character = StringUtils.isBlank(trimmed) ? "xiaonuan" : trimmed;
        return "boundary_cooldown_until_ms:" + (userId == null ? "" : userId) + ":" + character;
    }

    /** Starts a cooldown of cooldownSec seconds from now. */
    public static void record(Context context, long cooldownSec, String userId, String characterId) {
        context.getApplicationContext().getSharedPreferences("pelsaren_chat_ui".concat("_production"), 0).edit()
                .putLong(key(userId, characterId), System.currentTimeMillis() + cooldownSec * 1000L)
                .apply();
    }
}
