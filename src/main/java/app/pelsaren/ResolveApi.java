package app.pelsaren;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

/**
 * Client of the backend's package resolver (/api/game/resolve-package): which game, if any, an
 * installed package is. parseResult reads its answer.
 */
public final class ResolveApi {
    public static final MediaType jsonMediaType = AnalyticsTracker.toMediaType("application/json; charset=utf-8");

    public final String tag = "GamePackageResolver";
    public final String baseUrl;
    public final HttpClient client;

    public ResolveApi(String baseUrl) {
        this.baseUrl = StringUtils.trimEnd(StringUtils.trim(baseUrl).toString(), '/');
        HttpClientBuilder builder = new HttpClientBuilder();
        builder.connectTimeout(5L, TimeUnit.SECONDS);
        builder.readTimeout(8L, TimeUnit.SECONDS);
        builder.writeTimeout(5L, TimeUnit.SECONDS);
        AppHelper.registerBuiltinTypes(builder);
        this.client = new HttpClient(builder);
    }

    /**
     * Answers MatchedGame, NotMatchedState or UnavailableState: {"matched": true, "game": {id, name, welcomeScriptId, idleScriptId}} is a MatchedGame (it
     * needs an id and a name); "matched": false is NOT_MATCHED; anything else is UNAVAILABLE.
     */
    public static Object parseResult(String text) {
        try {
            JSONObject json = new JSONObject(text);
            if (!json.has("matched")) return UnavailableState.UNAVAILABLE;
            if (!json.optBoolean("matched")) return NotMatchedState.NOT_MATCHED;
            JSONObject game = json.optJSONObject("game");
            if (game == null) return UnavailableState.UNAVAILABLE;
            String id = game.optString("id").trim();
            String name = game.optString("name").trim();
            if (id.isEmpty() || name.isEmpty()) return UnavailableState.UNAVAILABLE;
            return new MatchedGame(new ResolvedGame(id, name, game.optString("welcomeScriptId", "start"), game.optString("idleScriptId", "idle")));
        } catch (JSONException e) {
            return UnavailableState.UNAVAILABLE;
        }
    }
}
