/*
 * Each launch makes record rewrite the whole list, and recentGames reads it back through
 * GameCatalog. Both treat unreadable stored JSON as an empty list.
 */
package app.pelsaren;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone games launched from the app, newest first (prefs "recent_games", key "entries": a JSON
 * array of {game_id, package, launched_at}). A game appears once; at most ten are kept.
 */
public final class RecentGameStore {
    public static final int MAX_ENTRIES = 10;

    private RecentGameStore() {
    }

    public static void record(Context context, String gameId, String packageName) {
        if (gameId == null || packageName == null) return;
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("recent_games", 0);
        JSONArray old;
        try {
            old = new JSONArray(prefs.getString("entries", "[]"));
        } catch (JSONException e) {
            old = new JSONArray();
        }
        JSONArray entries = new JSONArray();
        try {
            // The new launch goes first, so array position alone gives the newest-first order;
            // launched_at is stored but nothing here sorts by it.
            entries.put(new JSONObject().put("game_id", gameId).put("package", packageName).put("launched_at", System.currentTimeMillis()));
            // Older entries follow until MAX_ENTRIES in total. Example: with 10 stored and none
            // for this game, the new entry plus the first nine are kept and the tenth drops off.
            for (int i = 0; i < old.length() && entries.length() < MAX_ENTRIES; i++) {
                JSONObject entry = old.optJSONObject(i);
                // Leaving out the old entry with the same game_id moves that game to the front
                // instead of listing it twice; items that are not objects are dropped.
                if (entry != null && !gameId.equals(entry.optString("game_id"))) entries.put(entry);
            }
        } catch (JSONException e) {
            // If building the list fails, the stored list stays unchanged.
            return;
        }
        // apply writes to disk asynchronously; the in-memory prefs change at once.
        prefs.edit().putString("entries", entries.toString()).apply();
    }

    /** Up to limit recorded games, newest first, that the game catalog still knows. */
    public static List<RecentGameItem> recentGames(Context context, int limit) {
        // The catalog is loaded first so that findGameById can resolve ids.
        GameCatalog.ensureLoaded(context);
        List<RecentGameItem> result = new ArrayList<>();
        JSONArray entries;
        try {
            entries = new JSONArray(context.getApplicationContext().getSharedPreferences("recent_games", 0).getString("entries", "[]"));
        } catch (JSONException e) {
            return result;
        }
        for (int i = 0; i < entries.length() && result.size() < limit; i++) {
            JSONObject entry = entries.optJSONObject(i);
            GameProfile2 game = entry == null ? null : GameCatalog.findGameById(entry.optString("game_id"));
            // Entries whose game the catalog no longer has are skipped without counting toward
            // limit, so stale entries do not shrink the result.
            if (game != null) result.add(new RecentGameItem(game, entry.optString("package")));
        }
        return result;
    }
}
