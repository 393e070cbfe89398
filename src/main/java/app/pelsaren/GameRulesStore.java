package app.pelsaren;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * The vitality rules (GameRules) from the server's "rules" / "vitalityConfig" objects: the last
 * parsed rules in memory, and a copy kept in the public vitality preferences for later starts.
 */
public final class GameRulesStore {
    public static volatile GameRules gameRules;

    private GameRulesStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("pelsaren_vitality_public".concat("_production"), 0);
    }

    /**
     * Reads the five rule values; null when any of them is missing or not a number.
     */
    public static GameRules parseGameRules(JSONObject json) {
        if (!json.has("guest_lifetime_cap") || !json.has("registered_daily_grant") || !json.has("registered_bank_cap")
                || !json.has("upgrade_bonus") || !json.has("first_screen_vision_bonus")) {
            return null;
        }
        try {
            return new GameRules(json.getInt("guest_lifetime_cap"), json.getInt("registered_daily_grant"),
                    json.getInt("registered_bank_cap"), json.getInt("upgrade_bonus"), json.getInt("first_screen_vision_bonus"));
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /** Keeps the rules in memory and in the preferences. */
    public static void applyGameRules(Context context, GameRules rules) {
        gameRules = rules;
        prefs(context).edit()
                .putInt("guest_lifetime_cap", rules.guestLifetimeCap)
                .putInt("registered_daily_grant", rules.registeredDailyGrant)
                .putInt("registered_bank_cap", rules.registeredBankCap)
                .putInt("first_screen_vision_bonus", rules.firstScreenVisionBonus)
                .putInt("upgrade_bonus", rules.upgradeBonus)
                .apply();
    }

    /**
     * The rules in memory, else the stored copy (which then becomes the one in memory); null
     * before any rules were received.
     */
    public static GameRules loadGameRules(Context context) {
        GameRules current = gameRules;
        if (current != null) {
            return current;
        }
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains("guest_lifetime_cap") || !prefs.contains("registered_daily_grant") || !prefs.contains("registered_bank_cap")
                || !prefs.contains("upgrade_bonus") || !prefs.contains("first_screen_vision_bonus")) {
            return null;
        }
        GameRules stored = new GameRules(prefs.getInt("guest_lifetime_cap", 0), prefs.getInt("registered_daily_grant", 0),
                prefs.getInt("registered_bank_cap", 0), prefs.getInt("upgrade_bonus", 0), prefs.getInt("first_screen_vision_bonus", 0));
        gameRules = stored;
        return stored;
    }
}
