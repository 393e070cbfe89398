/*
 * Talks to the backend over HTTP through one client built in the constructor. fetchConfig requests
 * the config endpoint and hands any vitalityConfig block to GameRulesStore. It turns
 * interactionConfig into an InteractionCatalogSnapshot of three flags and a list of
 * InteractionGameCard entries. startInteraction reads a stored access token, posts the game id and
 * channel as JSON with a bearer header, and returns an opening message. In both methods, once a
 * response exists, each exit passes it to wa2.q, together with the exception when one is thrown,
 * and any exception is rethrown.
 */
package app.pelsaren;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import org.json.JSONObject;
import gm.ClientConfigurator;

public final class GameInteractionApi {
    /**
     * Content type used for the JSON body of the startInteraction POST.
     */
    public static final ae1 JSON_MEDIA_TYPE = lq2.P("application/json; charset=utf-8");
    public final Context context;
    public final JsonEngine gson;
    /**
     * Shared by both requests; it is configured once and never rebuilt.
     */
    public final cn1 httpClient;

    public GameInteractionApi(Context context) {
        this.context = context;
        this.gson = new JsonEngine();
        bn1 builder = new bn1();
        // ClientConfigurator registers its types on the builder before the timeouts are set and
        // before cn1 is constructed from it.
        ClientConfigurator.registerBuiltinTypes(builder);
        TimeUnit unit = TimeUnit.SECONDS;
        // Both limits, 15 and 30 seconds, go onto the builder before cn1 is created from it.
        builder.e(15L, unit);
        builder.g(30L, unit);
        this.httpClient = new cn1(builder);
    }

    public final InteractionCatalogSnapshot fetchConfig() throws java.io.IOException {
        t42 builder = new t42();
        // The base address passes through yi2.o1 and yi2.p1 with '/' before the path is appended,
        // the same way startInteraction builds its URL.
        builder.g(yi2.p1(yi2.o1("https://api.service.example").toString(), '/') + "/api/app/config");
        builder.d();
        oa request = builder.b();
        n62 response = this.httpClient.b(request).f();
        try {
            // When response.l() reports failure, the caller gets an all-false snapshot with the
            // cg0.a game list instead of an exception.
            if (!response.l()) {
                InteractionCatalogSnapshot interactionCatalogSnapshot = new InteractionCatalogSnapshot(false, false, false, cg0.a);
                wa2.q(response, null);
                return interactionCatalogSnapshot;
            }
            JsonEngine gson = this.gson;
            p62 body = response.g;
            String text = body != null ? body.p() : null;
            // A missing body is parsed as an empty string. The cast fails unless the root is a
            // JsonObject.
            JsonObject root = (JsonObject) gson.b(text == null ? "" : text);
            // vitalityConfig is handled on its own. Any error there goes to s21.B so the
            // interaction config is still read. Rules are stored in GameRulesStore and persisted only when
            // parsing returns non-null.
            JsonElement asJsonElement = root.getAsJsonObject("vitalityConfig");
            if (asJsonElement != null) {
                try {
                    Context context = this.context;
                    JSONObject rawJson = new JSONObject(asJsonElement.toString());
                    d10.o(context, "context");
                    GameRules parsed = GameRulesStore.parseGameRules(rawJson);
                    // A null parse leaves the previous GameRulesStore.gameRules in place and
                    // applies nothing.
                    if (parsed != null) {
                        GameRulesStore.gameRules = parsed;
                        GameRulesStore.applyGameRules(context, parsed);
                    }
                } catch (Throwable t) {
                    s21.B(t);
                }
            }
            JsonObject interaction = root.getAsJsonObject("interactionConfig");
            // By now vitalityConfig may already have been applied, so a missing interactionConfig
            // disables interactions without undoing the rules update.
            if (interaction == null) {
                InteractionCatalogSnapshot interactionCatalogSnapshot2 = new InteractionCatalogSnapshot(false, false, false, cg0.a);
                wa2.q(response, null);
                return interactionCatalogSnapshot2;
            }
            JsonElement asJsonElement2 = interaction.get("enabled");
            // A missing "enabled" key counts as false.
            boolean isTrue = asJsonElement2 != null && asJsonElement2.getAsBoolean();
            // textEnabled and voiceEnabled are read only when enabled is true; otherwise they stay
            // null and both flags become false.
            JsonElement asJsonElement3 = isTrue ? interaction.get("textEnabled") : null;
            boolean isTrue2 = asJsonElement3 != null && asJsonElement3.getAsBoolean();
            JsonElement asJsonElement4 = isTrue ? interaction.get("voiceEnabled") : null;
            boolean isTrue3 = asJsonElement4 != null && asJsonElement4.getAsBoolean();
            // A disabled config returns early, so the games array is never parsed.
            if (!isTrue) {
                InteractionCatalogSnapshot interactionCatalogSnapshot3 = new InteractionCatalogSnapshot(false, false, false, cg0.a);
                wa2.q(response, null);
                return interactionCatalogSnapshot3;
            }
            // An absent games array leaves elements null, and it becomes cg0.a further down.
            JsonArray asJsonArray = interaction.getAsJsonArray("games");
            List elements = asJsonArray != null ? asJsonArray.asList() : null;
            if (elements != null) {
                ArrayList games = new ArrayList();
                for (JsonElement element : (List<JsonElement>) elements) {
                    // Every element must be a JSON object. If it is not, the throw reaches the
                    // outer catch, which closes the response and rethrows, so one bad entry fails
                    // the whole call.
                    JsonObject json = element.getAsJsonObject();
                    InteractionGameCard fromJson = null;
                    JsonElement asJsonElement5 = json.get("id");
                    String id = asJsonElement5 != null ? asJsonElement5.getAsString() : null;
                    // id and title are both required. A card lacking either is dropped, not
                    // reported. For example, {"title":"X"} with no id adds nothing to games.
                    if (id != null) {
                        JsonElement asJsonElement6 = json.get("title");
                        String title = asJsonElement6 != null ? asJsonElement6.getAsString() : null;
                        if (title != null) {
                            JsonElement asJsonElement7 = json.get("subtitle");
                            String str = asJsonElement7 != null ? asJsonElement7.getAsString() : null;
                            if (str == null) {
                                str = "";
                            }
                            String subtitle = str;
                            JsonElement asJsonElement8 = json.get("rules");
                            // A JsonNull element counts as absent. The text is trimmed, and an absent
                            // value becomes "".
                            JsonElement asJsonElement9 = asJsonElement8 != null ? asJsonElement8 instanceof JsonNull ? null : asJsonElement8 : null;
                            String str2 = asJsonElement9 != null ? asJsonElement9.getAsString() : null;
                            if (str2 == null) {
                                str2 = "";
                            }
                            String rules = yi2.o1(str2).toString();
                            JsonElement asJsonElement10 = json.get("iconStyle");
                            String str3 = asJsonElement10 != null ? asJsonElement10.getAsString() : null;
                            if (str3 == null) {
                                // iconStyle defaults to "cards" when the key is missing.
                                str3 = "cards";
                            }
                            String iconStyle = str3;
                            JsonElement asJsonElement11 = json.get("iconUrl");
                            // iconUrl gets the same JsonNull and trim treatment as rules, so an
                            // explicit null becomes "".
                            JsonElement asJsonElement12 = asJsonElement11 != null ? asJsonElement11 instanceof JsonNull ? null : asJsonElement11 : null;
                            String str4 = asJsonElement12 != null ? asJsonElement12.getAsString() : null;
                            if (str4 == null) {
                                str4 = "";
                            }
                            String iconUrl = yi2.o1(str4).toString();
                            Set<String> set = null;
                            JsonArray asJsonArray2 = json.getAsJsonArray("supportedModes");
                            if (asJsonArray2 != null) {
                                // Modes are collected into a set, so duplicates collapse. A
                                // missing array gives the empty set.
                                ArrayList modes = new ArrayList(asJsonArray2.size());
                                for (JsonElement jsonElement : (List<JsonElement>) asJsonArray2.asList()) {
                                    modes.add(jsonElement.getAsString());
                                }
                                set = CollectionsKt.toSet(modes);
                            }
                            if (set == null) {
                                set = SetsKt.emptySet();
                            }
                            JsonElement asJsonElement13 = json.get("startPrompt");
                            String str5 = asJsonElement13 != null ? asJsonElement13.getAsString() : null;
                            if (str5 == null) {
                                str5 = "";
                            }
                            String startPrompt = str5;
                            JsonElement asJsonElement14 = json.get("homeFeatured");
                            // homeFeatured is false unless the key is present and reads as true.
                            fromJson = new InteractionGameCard(id, title, subtitle, rules, iconStyle, iconUrl, set, startPrompt, asJsonElement14 != null && asJsonElement14.getAsBoolean());
                        }
                    }
                    if (fromJson != null) {
                        games.add(fromJson);
                    }
                }
                // The parsed cards replace the raw element list, keeping server order minus the
                // dropped entries.
                elements = games;
            }
            if (elements == null) {
                elements = cg0.a;
            }
            InteractionCatalogSnapshot interactionCatalogSnapshot4 = new InteractionCatalogSnapshot(isTrue, isTrue2, isTrue3, elements);
            wa2.q(response, null);
            return interactionCatalogSnapshot4;
        } catch (Throwable e) {
            wa2.q(response, e);
            throw e;
        }
    }

    /**
     * Fails fast with IllegalArgumentException when no usable token is stored, before any network
     * call. It throws IllegalStateException when response.l() reports failure.
     */
    public final InteractionStartResult startInteraction(String gameId, String channel) throws java.io.IOException {
        d10.o(gameId, "gameId");
        d10.o(channel, "channel");
        Context context = this.context;
        d10.o(context, "context");
        // Tokens are read from the application context's "pelsaren_auth_production" preferences.
        Context appContext = context.getApplicationContext();
        d10.l(appContext);
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences preferences = appContext.getSharedPreferences("pelsaren_auth_production", 0);
        String str = null;
        String string = preferences.getString("access_token", null);
        String token;
        // The token is trimmed, and an empty result is treated as missing. For example, a stored "
        // " becomes "" (length 0), so token is null and the next check throws.
        if (string == null || (token = yi2.o1(string).toString()) == null || token.length() <= 0) {
            token = null;
        }
        if (token == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        // The request body holds exactly two keys, game_id and channel.
        Map requestObj = gc1.J0(new jr1("game_id", gameId), new jr1("channel", channel));
        JsonEngine gson = this.gson;
        // gson.e serializes the map; this string becomes the POST body.
        String responseBody = gson.e(requestObj);
        t42 h = new t42();
        h.g(yi2.p1(yi2.o1("https://api.service.example").toString(), '/') + "/api/interactions/start");
        h.e("Authorization", "Bearer ".concat(token));
        d10.l(responseBody);
        // cd2.n combines the JSON text, the media type and the prepared builder into a POST
        // request.
        oa request = cd2.n(responseBody, JSON_MEDIA_TYPE, h, "POST");
        n62 response = this.httpClient.b(request).f();
        InteractionStartResult result;
        try {
            // The status code response.d is included in the exception message.
            if (!response.l()) {
                throw new IllegalStateException(("interaction start http " + response.d).toString());
            }
            JsonEngine gson2 = this.gson;
            p62 body = response.g;
            String text = body != null ? body.p() : null;
            JsonObject json = (JsonObject) gson2.b(text == null ? "" : text);
            JsonElement asJsonElement = json.get("opening_message");
            String str2 = asJsonElement != null ? asJsonElement.getAsString() : null;
            if (str2 != null) {
                str = str2;
            }
            // A missing opening_message leaves str as "".
            if (str == null) {
                str = "";
            }
            // When yi2.Q0(str) is true, the fixed fallback text replaces the server's message.
            String openingMessage = yi2.Q0(str) ? "\u597d\uff0c\u6e38\u620f\u5f00\u59cb\uff01\u7b2c\u4e00\u8f6e\u6211\u6765\u4e3b\u6301\uff1a\u4f60\u9009\u771f\u5fc3\u8bdd\uff0c\u8fd8\u662f\u5927\u5192\u9669\uff1f" : str;
            result = new InteractionStartResult(openingMessage);
        } catch (Throwable e) {
            wa2.q(response, e);
            throw e;
        }
        // The success path releases the response only after result is built, outside the try.
        wa2.q(response, null);
        return result;
    }
}
