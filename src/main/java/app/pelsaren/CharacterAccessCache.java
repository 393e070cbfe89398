/*
 * Keeps a per-owner, one-minute cache of which characters the user may use, and refreshes it from
 * the server's character access list. refreshAccess reads the stored access token and fetches the
 * list with a shared HTTP client that has 6-second timeouts. It turns each known character into a
 * grant and stores the map in accessCache under an owner key built from the base URL, the user id
 * and the account id. isCharacterAllowed reads the cache under the same lock and trusts it only
 * for that owner and only within a minute of the last refresh. A failed refresh still replaces the
 * cache, with an empty map.
 */
package app.pelsaren;

import android.content.Context;

import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CharacterAccessCache {

    /**
     * Shared cache cell. owner holds the owner key, timestamp holds the refresh time in ms, and
     * payload maps each character id to a CharacterAccessGrant. Every read and write below
     * synchronizes on this object.
     */
    public static final PlaybackClock accessCache = new PlaybackClock(1);

    /**
     * One client is reused for every refresh. The static block sets 6-second connect and read
     * timeouts before building it.
     */
    public static final HttpClient httpClient;

    static {
        HttpClientBuilder client = new HttpClientBuilder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        client.connectTimeout(6L, timeUnit);
        client.readTimeout(6L, timeUnit);
        AppHelper.registerBuiltinTypes(client);
        httpClient = new HttpClient(client);
    }

    /**
     * Returns true for the default id. Otherwise it needs a grant from a refresh by the same owner
     * within the last 60 seconds, with can_use set, a source of purchase, vip or membership, and
     * an expiry that allows it.
     */
    public static boolean isCharacterAllowed(Context context, String characterId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(characterId, "id");
        PlaybackClock playbackClock = accessCache;
        String ownerKey = buildOwnerKey(context);
        long now = System.currentTimeMillis();
        synchronized (playbackClock) {
            Intrinsics.checkNotNullParameter(ownerKey, "ownerKey");
            // The default character passes before any cache check, even if no refresh has ever
            // run.
            if (Intrinsics.areEqual(characterId, "xiaonuan")) {
                return true;
            }
            // A cache filled for another account or server counts as empty.
            if (!Intrinsics.areEqual((String) playbackClock.owner, ownerKey)) {
                return false;
            }
            // Cached grants are only trusted for one minute after a refresh.
            long refreshedAtMs = playbackClock.timestamp;
            // now < refreshedAtMs rejects a clock that was set back. For example, after a refresh
            // at 1,000,000 ms, a call at 1,059,999 passes and one at 1,060,000 fails.
            if (now < refreshedAtMs || now - refreshedAtMs >= 60000) {
                return false;
            }
            CharacterAccessGrant grant = (CharacterAccessGrant) ((Map) playbackClock.payload).get(characterId);
            if (grant == null || !grant.canUse) {
                return false;
            }
            String source = grant.source;
            if (Intrinsics.areEqual(source, "purchase") || Intrinsics.areEqual(source, "vip") || Intrinsics.areEqual(source, "membership")) {
                // Subscription sources need an expiry. A vip grant with none is denied, while a
                // purchase grant with none is allowed. Any grant whose expiry is at or before now
                // is denied.
                boolean subscription = Closeables.listOf(new String[]{"vip", "membership"}).contains(source);
                Long expiresAtMs = grant.expiresAtMs;
                return !(subscription && expiresAtMs == null || expiresAtMs != null && expiresAtMs <= now);
            }
            return false;
        }
    }

    /**
     * Builds "baseUrl|userId|accountId", using an empty user id and "anonymous" when there is no
     * session account or account id. refreshAccess compares this key before and after its network
     * call.
     */
    public static String buildOwnerKey(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Account account = PelsaRenCore.sharedHelperThree.readSessionSnapshot(context);
        ServerEnvironment[] environments = ServerEnvironment.$VALUES;
        String baseUrl = StringUtils.trimEnd(StringUtils.trim("https://api.companion-app.example").toString(), '/');
        String userId = PelsaRenCore.userId(context);
        if (userId == null) {
            userId = "";
        }
        String accountId;
        if (account == null || (accountId = account.userId) == null) {
            accountId = "anonymous";
        }
        return baseUrl + "|" + userId + "|" + accountId;
    }

    /**
     * Fetches grants with the stored token, replaces the cache and returns whether the response
     * parsed. A missing token, an HTTP error, a parse error or any exception all give false.
     */
    public static boolean refreshAccess(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String ownerKey = buildOwnerKey(context);
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNull(applicationContext);
        ServerEnvironment[] environments = ServerEnvironment.$VALUES;
        // The token is read from the production auth preferences, and a blank or whitespace-only
        // value counts as absent.
        String credential = applicationContext.getSharedPreferences("pelsaren_auth_production", 0).getString("access_token", null);
        String token;
        if (credential == null || (token = StringUtils.trim(credential).toString()) == null || token.length() <= 0) {
            token = null;
        }

        String baseUrl = StringUtils.trimEnd(StringUtils.trimEnd(StringUtils.trim("https://api.companion-app.example").toString(), '/'), '/');

        // Holds only characters that CharacterRegistry knows; ids it doesn't know are skipped.
        LinkedHashMap linkedHashMap = new LinkedHashMap();

        boolean granted;
        if (token != null && !StringUtils.isBlank(token)) {
            Object result;
            try {
                RequestBuilder builder = new RequestBuilder();
                builder.url(baseUrl + "/api/characters/access");
                builder.header("Authorization", "Bearer ".concat(token));
                builder.get();
                Request request = builder.build();
                HttpResponse response = httpClient.newCall(request).execute();
                boolean parsed;
                try {
                    if (!response.isSuccessful()) {
                        parsed = false;
                    } else {
                        HttpResponseBody body = response.body;
                        String text = body != null ? body.string() : null;
                        // A null body is parsed as an empty string. JSONObject then throws, and
                        // the refresh counts as failed.
                        JSONArray characters = new JSONObject(text == null ? "" : text).getJSONArray("characters");
                        int count = characters.length();
                        for (int i = 0; i < count; i++) {
                            JSONObject entry = characters.getJSONObject(i);
                            String id = entry.getString("character_id");
                            List registered = CharacterRegistry.characters;
                            Intrinsics.checkNotNull(id);
                            if (CharacterRegistry.getCharacter(id) != null) {
                                String expiresAt = entry.optString("expires_at");
                                Intrinsics.checkNotNull(expiresAt);
                                // A blank expires_at, or the literal text null, means no expiry.
                                // Any other value must parse as an ISO-8601 instant, and a
                                // malformed one throws and fails the whole refresh.
                                if (!(StringUtils.isBlank(expiresAt) ^ true) || Intrinsics.areEqual(expiresAt, "null")) {
                                    expiresAt = null;
                                }
                                Long expiresAtMs = expiresAt != null ? Long.valueOf(Instant.parse(expiresAt).toEpochMilli()) : null;
                                // A missing can_use defaults to false and a missing source to
                                // none, so such an entry is stored but never allowed.
                                boolean canUse = entry.optBoolean("can_use", false);
                                String source = entry.optString("source", "none");
                                Intrinsics.checkNotNullExpressionValue(source, "optString(...)");
                                linkedHashMap.put(id, new CharacterAccessGrant(expiresAtMs, source, canUse));
                            }
                        }
                        parsed = true;
                    }
                } catch (Throwable e) {
                    // The response is closed on both paths. When parsing throws, the error is
                    // attached during the close and then rethrown to the outer handler.
                    Closeables.closeFinally(response, e);
                    throw e;
                }
                Closeables.closeFinally(response, null);
                result = parsed;
            } catch (Throwable e) {
                result = ResultUtils.createFailure(e);
            }
            // A captured failure becomes false instead of an exception.
            granted = (Boolean) (result instanceof ResultFailure ? Boolean.FALSE : result);
        } else {
            granted = false;
        }

        // If the user or server changed during the request, the result belongs to the old owner,
        // so it is dropped and the cache is left alone.
        if (!Intrinsics.areEqual(ownerKey, buildOwnerKey(context))) {
            return false;
        }

        String currentVoiceId = ActivityUtilsKt.currentCharacterId(context);
        PlaybackClock playbackClock = accessCache;
        long now = System.currentTimeMillis();
        // On failure the cache is still stamped with this owner and time but holds an empty map,
        // so for the next minute only the default character passes.
        Map map = granted ? linkedHashMap : EmptyMapHolder.INSTANCE;
        synchronized (playbackClock) {
            Intrinsics.checkNotNullParameter(ownerKey, "ownerKey");
            playbackClock.owner = ownerKey;
            playbackClock.timestamp = now;
            playbackClock.payload = MapFactory.toMap(map);
        }
        // Fall back to the default character when the selected one can no longer be used.
        if (granted && !Intrinsics.areEqual(currentVoiceId, "xiaonuan")) {
            CharacterAccessGrant grant = (CharacterAccessGrant) linkedHashMap.get(currentVoiceId);
            // Only an explicit grant with can_use false moves the selection. A current character
            // missing from the response keeps its selection.
            if (grant != null && !grant.canUse) {
                ActivityUtilsKt.setCurrentCharacterId(context, "xiaonuan");
                // Logs the fallback as a VIP_EXPIRED_FALLBACK payment stage under a fresh id.
                PelsaRenCore.logPaymentStage(context, PaymentStage.VIP_EXPIRED_FALLBACK, PelsaRenCore.ensureUuid(null), "character_access", null, null, null, null, null, false, null, null, null, null, null, null, 65520);
            }
        }
        return granted;
    }
}
