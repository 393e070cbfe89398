/*
 * Holds the proactive speech level as a process-wide CompanionPreference that starts as BALANCED.
 * Loading reads the app preferences, then falls back to the account preferences and finally to
 * BALANCED. setSpeechLevel updates memory, both stores and the registered listeners.
 */
package app.pelsaren;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class ProactiveSpeechLevel
{
    public static volatile CompanionPreference level;
    public static final ArrayList listeners;
    
    static {
        ProactiveSpeechLevel.level = CompanionPreference.BALANCED;
        listeners = new ArrayList();
    }
    
    /**
     * Reads storage only while nothing is saved under proactive_speech_level; once that key
     * exists, the current in-memory value is returned as it stands.
     */
    public static CompanionPreference getLevel(final Context context) {
        d10.o(context, "context");
        final Context applicationContext = context.getApplicationContext();
        d10.n(applicationContext, "getApplicationContext(...)");
        if (!applicationContext.getSharedPreferences("pelsaren_prefs" + "_production", 0).contains("proactive_speech_level")) {
            loadSpeechLevel(context);
        }
        return ProactiveSpeechLevel.level;
    }
    
    public static void loadSpeechLevel(final Context context) {
        d10.o(context, "context");
        final Context applicationContext = context.getApplicationContext();
        d10.l(applicationContext);
        CompanionPreference preference = CompanionPreference.Companion.fromValue(applicationContext.getSharedPreferences("pelsaren_prefs" + "_production", 0).getString("proactive_speech_level", (String)null));
        if (preference == null) {
            // Fall back to the preference stored with the account.
            final Context authContext = applicationContext.getApplicationContext();
            d10.l(authContext);
            preference = CompanionPreference.Companion.fromValue(authContext.getSharedPreferences("pelsaren_auth_production", 0).getString("companion_preference", (String)null));
            if (preference == null) {
                preference = CompanionPreference.BALANCED;
            }
        }
        // Whichever source supplied it, the result replaces the in-memory level that getLevel
        // returns.
        ProactiveSpeechLevel.level = preference;
    }
    
    /**
     * The level is always saved in the app preferences, but it is copied into the account
     * preferences only when there is a valid session, so signed-out changes stay local. Each
     * listener is invoked with the new level after both writes.
     */
    public static void setSpeechLevel(final ContextWrapper context, final CompanionPreference level) {
        d10.o(context, "context");
        ProactiveSpeechLevel.level = level;
        final Context applicationContext = context.getApplicationContext();
        d10.l(applicationContext);
        applicationContext.getSharedPreferences("pelsaren_prefs" + "_production", 0).edit().putString("proactive_speech_level", level.apiValue).apply();
        final String apiValue = level.apiValue;
        if (PelsaRenCore.hasValidSession(applicationContext)) {
            d10.o(apiValue, "apiValue");
            PelsaRenCore.authPreferences(applicationContext).edit().putString("companion_preference", apiValue).apply();
        }
        for (final OneArgFunction listener : (List<OneArgFunction>)CollectionUtils3.toList(ProactiveSpeechLevel.listeners)) {
            listener.invoke(level);
        }
    }
}
