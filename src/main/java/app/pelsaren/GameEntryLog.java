/*
 * Keeps the entered games as a JSON array string in private prefs, newest first. recordEntry puts
 * the new entry in front and copies the older ones after it, skipping any with the same id, so
 * each game appears once and the list holds at most 20. recentGames reads the entries back and
 * turns each into a profile, trying three lookups in turn and dropping entries none of them finds.
 * Both methods are synchronized on the class, so their reads and writes do not interleave within
 * this process; read treats missing or malformed data as an empty array.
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
 * The games the tracker entered, newest first, kept in private prefs (at most 20): game id, the
 * package it was entered through and when.
 */
public final class GameEntryLog {
    private static final String PREFS = "game_entry_log";
    private static final String KEY = "entries";
    private static final int MAX_ENTRIES = 20;

    private GameEntryLog() {
    }

    public static synchronized void recordEntry(Context context, String gameId, String packageName) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        JSONArray old = read(prefs);
        JSONArray updated = new JSONArray();
        try {
            JSONObject entry = new JSONObject();
            entry.put("id", gameId);
            // A null package is stored as "", so recentGames skips its package-based lookups.
            entry.put("package", packageName != null ? packageName.trim() : "");
            entry.put("at", System.currentTimeMillis());
            updated.put(entry);
            // The limit counts the new entry, so with 20 older entries of other games, the last of
            // them is dropped.
            for (int i = 0; i < old.length() && updated.length() < MAX_ENTRIES; i++) {
                JSONObject item = old.optJSONObject(i);
                if (item != null && !gameId.equals(item.optString("id"))) {
                    updated.put(item);
                }
            }
        } catch (JSONException e) {
            // If building the JSON fails, the stored log stays as it was.
            return;
        }
        // apply saves in memory at once and writes to disk in the background.
        prefs.edit().putString(KEY, updated.toString()).apply();
    }

    /** Up to limit recent games whose profile can still be found (resolver, catalog or own package). */
    public static synchronized List<RecentGameItem> recentGames(Context context, int limit) {
        JSONArray entries = read(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE));
        List<RecentGameItem> result = new ArrayList<>();
        // Only resolved entries count towards limit; a limit of 0 or less gives an empty list.
        for (int i = 0; i < entries.length() && result.size() < limit; i++) {
            JSONObject item = entries.optJSONObject(i);
            if (item == null) continue;
            String id = item.optString("id");
            String pkg = item.optString("package");
            GameProfile2 profile = GameCatalog.findGameById(id);
            if (profile == null && !pkg.isEmpty()) {
                profile = GamePackageResolver.loadInfo(pkg);
            }
            // This last lookup is used only for ids of the form "cls:" followed by the package.
            if (profile == null && !pkg.isEmpty() && id.equals("cls:" + pkg)) {
                profile = PackageFiltersKt.profileFor(context, pkg);
            }
            if (profile != null) {
                result.add(new RecentGameItem(profile, pkg));
            }
        }
        return result;
    }

    private static JSONArray read(SharedPreferences prefs) {
        String raw = prefs.getString(KEY, null);
        // No stored log reads as an empty array.
        if (raw == null) return new JSONArray();
        try {
            return new JSONArray(raw);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
