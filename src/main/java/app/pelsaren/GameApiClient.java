/*
 * Calls the mini-game endpoints through the app's ApiClient and turns the JSON responses into
 * MiniGameCard objects. Every request goes through requestJson, which hands path, body and auth
 * flag to ApiClient.request. fetchMiniGames sends no body and passes the response to parseCards,
 * which maps each element of its "games" array with parseCard.
 */
package app.pelsaren;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The mini-game API (/api/mini-games...) over the app's ApiClient. */
public final class GameApiClient {
    public final ApiClient api;
    /** The callers' kind code (17: mini games); it selects nothing else. */
    public final int kind;

    public GameApiClient(Context context, int kind) {
        // The application context is used, so the client does not hold on to the caller's context.
        this.api = new ApiClient(context.getApplicationContext());
        this.kind = kind;
    }

    public JSONObject requestJson(String path, JSONObject body, boolean auth) {
        return api.request(path, body, auth);
    }

    /** Default-argument form: mask bit 2 drops the body; requests always carry the token. */
    public static JSONObject requestJson$default(GameApiClient client, String path, JSONObject body, int mask) {
        // For example, mask 2 sends a null body and mask 0 keeps the given body; auth is true
        // either way.
        return client.requestJson(path, (mask & 2) != 0 ? null : body, true);
    }

    /** The mini-game catalog ("games"). */
    public List<MiniGameCard> fetchMiniGames() throws JSONException {
        return parseCards(requestJson("/api/mini-games", null, true));
    }

    public static List<MiniGameCard> parseCards(JSONObject response) throws JSONException {
        JSONArray games = response.optJSONArray("games");
        // A response without a "games" array gives an empty, immutable list.
        if (games == null) return Collections.emptyList();
        List<MiniGameCard> cards = new ArrayList<>();
        for (int i = 0; i < games.length(); i++) {
            // getJSONObject throws when an element is not an object, and that aborts the whole
            // list.
            cards.add(parseCard(games.getJSONObject(i)));
        }
        return cards;
    }

    public static MiniGameCard parseCard(JSONObject json) throws JSONException {
        List<String> rules = new ArrayList<>();
        JSONArray array = json.optJSONArray("rules");
        if (array != null) {
            // A missing "rules" array leaves the rules list empty.
            for (int i = 0; i < array.length(); i++) rules.add(array.getString(i));
        }
        JSONObject resource = json.optJSONObject("resource");
        // id and title are required (getString throws), package_version falls back to "", resource
        // to an empty object and the booleans to false; each nullable string is null both when its
        // key is missing and when it is JSON null.
        return new MiniGameCard(json.getString("id"), json.getString("title"), json.optString("package_version"),
                resource != null ? resource : new JSONObject(), json.optBoolean("immersive"),
                json.isNull("android_icon") ? null : json.optString("android_icon", null),
                json.isNull("icon_url") ? null : json.optString("icon_url", null), json.optBoolean("voice_lines"), rules,
                json.isNull("history_mode") ? null : json.optString("history_mode", null));
    }
}
