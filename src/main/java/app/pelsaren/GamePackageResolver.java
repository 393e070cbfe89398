/*
 * Maps an Android package name to a game from the backend and keeps the answer in two caches: the
 * in-memory cache map and a JSON string in shared preferences. requestResolveIfNeeded decides
 * whether a lookup is due and starts a ResolvePackageTask. resolvePackage does the blocking POST
 * and hands a definite answer to cacheResolution, which writes both caches and notifies
 * HomeFragment listeners on a match. getCachedEntry reads memory first and falls back to
 * preferences. loadInfo turns a fresh matched entry into a GameProfile2 merged with GameCatalog
 * data. appContext must be set through init before preferences can be read or written.
 */
package app.pelsaren;

import android.content.Context;
import android.util.Log;

import com.lorlenix.pelsaren.ui.home.HomeFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class GamePackageResolver
{
    /**
     * Shared by all methods; while it is null, requestResolveIfNeeded returns at once and cached
     * entries live only in memory.
     */
    public static volatile Context appContext = null;
    public static final ContextCoroutineScope scope;
    /**
     * Package name to CachedChatEntry, filled by cacheResolution and by getCachedEntry when it
     * loads an entry from preferences.
     */
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
    /**
     * While a package name is in this set, further requestResolveIfNeeded calls for it return
     * before starting a task.
     */
    public static final ConcurrentHashMap.KeySetView pending = ConcurrentHashMap.newKeySet();
    /**
     * Registered listeners; cacheResolution casts each one to HomeFragment, so anything else added
     * here fails there.
     */
    public static final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    
    static {
        scope = CoroutineBuilders.scope(CoroutineBuilders.supervisorJob().combineWith(Dispatchers.IO));
    }
    
    /**
     * Blocks the calling thread while execute runs. Only a MatchedGame or NotMatchedState result
     * is cached; anything else leaves the result UnavailableState, which is logged and not cached,
     * so a later request can retry.
     */
    public static final void resolvePackage(final String packageName) {
        try {
            // Whitespace and trailing slashes are removed so the path appended below does not
            // produce a double slash.
            final String baseUrl = StringUtils.trimEnd(StringUtils.trim("https://api.backend.example").toString(), '/');
            if (StringUtils.isBlank(baseUrl)) {
                Log.w("GamePackageResolver", "resolve skipped: BACKEND_BASE_URL empty pkg=" + packageName);
                return;
            }
            final ResolveApi resolveApi = new ResolveApi(baseUrl);
            final String tag = resolveApi.tag;
            final String apiBaseUrl = resolveApi.baseUrl;
            // Stays UnavailableState after an error status, an empty or missing body, or an
            // Exception from the call or parsing.
            Object resolve = UnavailableState.INSTANCE;
            if (!StringUtils.isBlank(apiBaseUrl)) {
                // Request body, e.g. {"package_name":"com.example.game"}.
                final String body = new JSONObject().put("package_name", packageName).toString();
                final RequestBuilder2 builder = new RequestBuilder2();
                builder.url(apiBaseUrl.concat("/api/game/resolve-package"));
                final Request request = IdGenerator.buildRequest(body, ResolveApi.jsonMediaType, builder, "POST");
                try {
                    final HttpResponse response = resolveApi.client.newCall(request).execute();
                    Object parsed = resolve;
                    try {
                        final int code = response.code;
                        if (200 <= code && code < 300) {
                            final ResponseBody responseBody = response.body;
                            String text;
                            if (responseBody != null) {
                                text = responseBody.string();
                            }
                            else {
                                text = null;
                            }
                            if (text == null) {
                                text = "";
                            }
                            if (!StringUtils.isBlank(text)) {
                                parsed = ResolveApi.parseResult(text);
                            }
                        }
                        else {
                            Log.w(tag, "resolve failed code=" + code + " pkg=" + packageName);
                        }
                    }
                    catch (final Throwable failure) {
                        wa2.q(response, failure);
                        // An Exception rethrown here reaches the catch below, so the assignment to
                        // resolve is skipped and it stays unavailable.
                        throw failure;
                    }
                    wa2.q(response, null);
                    resolve = parsed;
                }
                catch (final Exception ex) {
                    Log.w(tag, "resolve error pkg=" + packageName + " msg=" + ex.getMessage());
                }
            }
            // Each cached entry is stamped with the current time so its age can be judged later.
            if (resolve instanceof MatchedGame) {
                final long currentTimeMillis = System.currentTimeMillis();
                final MatchedGame matchedGame = (MatchedGame)resolve;
                cacheResolution(new CachedChatEntry(currentTimeMillis, matchedGame.game.id, matchedGame.game.name, matchedGame.game.welcomeScriptId, matchedGame.game.idleScriptId, true), packageName);
            }
            else if (resolve instanceof NotMatchedState) {
                cacheResolution(new CachedChatEntry(System.currentTimeMillis(), null, null, null, null, false), packageName);
            }
            else if (resolve instanceof UnavailableState) {
                Log.w("GamePackageResolver", "resolve unavailable pkg=".concat(packageName));
            }
        }
        catch (final Throwable thrown) {
            // Checked exceptions such as JSONException from building the body or from
            // cacheResolution leave this method without being declared.
            throw sneakyThrow(thrown);
        }
    }
    
    /**
     * Returns early when the cached entry is still fresh. Example: an unmatched entry cached 30
     * hours ago is 108,000,000 ms old, past the 86,400,000 ms limit, so a new lookup starts; a
     * matched entry of the same age is within 604,800,000 ms and is kept.
     */
    public static void requestResolveIfNeeded(final String s) {
        String packageName = StringUtils.trim(s).toString();
        if (packageName == null) {
            packageName = "";
        }
        if (StringUtils.isBlank(packageName)) {
            return;
        }
        final Context appContext = GamePackageResolver.appContext;
        if (appContext == null) {
            return;
        }
        // Runs on every request so the catalog's staleness check happens even when the context is
        // already recorded.
        init(appContext);
        final CachedChatEntry cachedEntry = getCachedEntry(packageName);
        if (cachedEntry != null) {
            // Matched entries stay fresh for 7 days, unmatched ones for 1 day.
            long maxAge;
            if (cachedEntry.matched) {
                maxAge = 604800000L;
            }
            else {
                maxAge = 86400000L;
            }
            if (System.currentTimeMillis() - cachedEntry.cachedAtMs < maxAge) {
                return;
            }
        }
        // add fails when the name is already pending, so no second ResolvePackageTask is built for
        // it here.
        if (!GamePackageResolver.pending.add(packageName)) {
            return;
        }
        d10.S(GamePackageResolver.scope, null, 0, new ResolvePackageTask(packageName, null), 3);
    }
    
    /**
     * Returns the memory entry if present; otherwise parses the whole stored JSON, rebuilds the
     * entry and puts it in memory. No age check happens here; callers compare cachedAtMs
     * themselves.
     */
    public static CachedChatEntry getCachedEntry(final String packageName) {
        CachedChatEntry cachedChatEntry;
        if ((cachedChatEntry = (CachedChatEntry)GamePackageResolver.cache.get(packageName)) != null) {
            return cachedChatEntry;
        }
        final Context appContext;
        if ((appContext = GamePackageResolver.appContext) == null) {
            return null;
        }
        final String entries = appContext.getApplicationContext().getSharedPreferences("game_package_resolve_cache" + "_production", 0).getString("entries", (String)null);
        JSONObject entriesJson;
        if (entries == null) {
            entriesJson = new JSONObject();
        }
        else {
            Object parsed;
            try {
                parsed = new JSONObject(entries);
            }
            catch (final Throwable failure) {
                parsed = s21.B(failure);
            }
            final JSONObject empty = new JSONObject();
            // A stored string that fails to parse is handled as an empty object, so the lookup
            // misses instead of throwing.
            entriesJson = (JSONObject)(parsed instanceof Failure2 ? empty : parsed);
        }
        final JSONObject optJSONObject;
        final long optLong;
        // A missing key also lands here, because optLong then yields 0.
        if ((optJSONObject = entriesJson.optJSONObject(packageName)) == null || (optLong = optJSONObject.optLong("cachedAtMs", 0L)) <= 0L) {
            return null;
        }
        CachedChatEntry cachedChatEntry2;
        if (!optJSONObject.optBoolean("matched", false)) {
            cachedChatEntry2 = new CachedChatEntry(optLong, null, null, null, null, false);
        }
        else {
            final String gameId = IdGenerator.optString(optJSONObject, "gameId", "optString(...)");
            final String gameName = IdGenerator.optString(optJSONObject, "name", "optString(...)");
            // A matched entry needs a non-blank id and name; otherwise null is returned and
            // nothing is put in memory.
            if (StringUtils.isBlank(gameId) || StringUtils.isBlank(gameName)) {
                return null;
            }
            // Script ids missing from storage default to start and idle.
            cachedChatEntry2 = new CachedChatEntry(optLong, gameId, gameName, optJSONObject.optString("welcomeScriptId", "start"), optJSONObject.optString("idleScriptId", "idle"), true);
        }
        GamePackageResolver.cache.put(packageName, cachedChatEntry2);
        return cachedChatEntry2;
    }
    
    /**
     * Only the first context is recorded, as its application context; refreshIfStale runs on every
     * call.
     */
    public static void init(final Context context) {
        d10.o(context, "context");
        if (GamePackageResolver.appContext == null) {
            GamePackageResolver.appContext = context.getApplicationContext();
        }
        GameCatalog.INSTANCE.refreshIfStale(context);
    }
    
    /**
     * Returns null for blank names and for missing, stale or unmatched entries, and also for
     * matches without a usable id or name. Otherwise builds a GameProfile2 from the trimmed id and
     * name. The GameCatalog entry for that id, when there is one, supplies packages, prefixes,
     * genre, icon and moment profile.
     */
    public static GameProfile2 loadInfo(final String s) {
        String packageName;
        if ((packageName = StringUtils.trim(s).toString()) == null) {
            packageName = "";
        }
        if (StringUtils.isBlank(packageName)) {
            return null;
        }
        final CachedChatEntry cachedEntry = getCachedEntry(packageName);
        if (cachedEntry == null) {
            return null;
        }
        long maxAge;
        if (cachedEntry.matched) {
            maxAge = 604800000L;
        }
        else {
            maxAge = 86400000L;
        }
        // Uses the same 7-day and 1-day limits as requestResolveIfNeeded.
        if (System.currentTimeMillis() - cachedEntry.cachedAtMs >= maxAge) {
            // Only the memory copy is removed; the stored JSON keeps the entry, so getCachedEntry
            // can load it again.
            GamePackageResolver.cache.remove(packageName);
            return null;
        }
        if (!cachedEntry.matched) {
            return null;
        }
        String trimmedId;
        if ((trimmedId = cachedEntry.gameId) != null) {
            trimmedId = StringUtils.trim(trimmedId).toString();
        }
        String gameId = trimmedId;
        if (trimmedId == null) {
            gameId = "";
        }
        String trimmedName;
        if ((trimmedName = cachedEntry.name) != null) {
            trimmedName = StringUtils.trim(trimmedName).toString();
        }
        String gameName = trimmedName;
        if (trimmedName == null) {
            gameName = "";
        }
        if (StringUtils.isBlank(gameId) || StringUtils.isBlank(gameName)) {
            return null;
        }
        final GameProfile2 byId = GameCatalog.findGameById(gameId);
        Set set;
        if (byId == null || (set = byId.packages) == null) {
            set = wa2.S(packageName);
        }
        List packagePrefixes;
        if (byId != null) {
            packagePrefixes = byId.packagePrefixes;
        }
        else {
            packagePrefixes = null;
        }
        List prefixes;
        if ((prefixes = packagePrefixes) == null) {
            prefixes = cg0.a;
        }
        // Blank script ids in the cache fall back to the catalog entry or the defaults.
        String welcomeScriptId = cachedEntry.welcomeScriptId;
        if (welcomeScriptId != null && StringUtils.isBlank(welcomeScriptId)) {
            welcomeScriptId = null;
        }
        if (welcomeScriptId == null) {
            if (byId != null) {
                welcomeScriptId = byId.welcomeScriptId;
            }
            else {
                welcomeScriptId = "start";
            }
        }
        String idleScriptId = cachedEntry.idleScriptId;
        if (idleScriptId != null && StringUtils.isBlank(idleScriptId)) {
            idleScriptId = null;
        }
        if (idleScriptId == null) {
            if (byId != null) {
                idleScriptId = byId.idleScriptId;
            }
            else {
                idleScriptId = "idle";
            }
        }
        String genre = null;
        if (byId != null) {
            genre = byId.genre;
        }
        // Missing genre and icon become empty strings and a missing moment profile a new
        // MomentProfile, so those fields of the result are never null.
        if (genre == null) {
            genre = "";
        }
        String iconUrl;
        if (byId != null) {
            iconUrl = byId.iconUrl;
        }
        else {
            iconUrl = null;
        }
        if (iconUrl == null) {
            iconUrl = "";
        }
        MomentProfile momentProfile;
        if (byId == null || (momentProfile = byId.momentProfile) == null) {
            momentProfile = new MomentProfile();
        }
        return new GameProfile2(gameId, gameName, set, prefixes, welcomeScriptId, idleScriptId, genre, iconUrl, momentProfile);
    }
    
    /**
     * Synchronized on the class so that two resolves finishing together cannot both read the old
     * JSON and each drop the other's entry. The memory cache is updated first, so it holds the
     * entry even when no appContext is set and nothing is persisted.
     */
    public static synchronized void cacheResolution(final CachedChatEntry cachedChatEntry, final String packageName) throws JSONException {
        GamePackageResolver.cache.put(packageName, cachedChatEntry);
        final Context appContext;
        if ((appContext = GamePackageResolver.appContext) != null) {
            d10.o(packageName, "packageName");
            final Context applicationContext = appContext.getApplicationContext();
            final String entries = applicationContext.getSharedPreferences("game_package_resolve_cache" + "_production", 0).getString("entries", (String)null);
            JSONObject entriesJson;
            if (entries == null) {
                entriesJson = new JSONObject();
            }
            else {
                Object parsed;
                try {
                    parsed = new JSONObject(entries);
                }
                catch (final Throwable failure) {
                    parsed = s21.B(failure);
                }
                final JSONObject empty = new JSONObject();
                entriesJson = (JSONObject)(parsed instanceof Failure2 ? empty : parsed);
            }
            // Unmatched entries store only matched and cachedAtMs; getCachedEntry rebuilds them
            // with null ids.
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("matched", cachedChatEntry.matched);
            jsonObject.put("cachedAtMs", cachedChatEntry.cachedAtMs);
            if (cachedChatEntry.matched) {
                jsonObject.put("gameId", (Object)cachedChatEntry.gameId);
                jsonObject.put("name", (Object)cachedChatEntry.name);
                jsonObject.put("welcomeScriptId", (Object)cachedChatEntry.welcomeScriptId);
                jsonObject.put("idleScriptId", (Object)cachedChatEntry.idleScriptId);
            }
            entriesJson.put(packageName, (Object)jsonObject);
            // Keep only the 256 most recently cached packages.
            if (entriesJson.length() > 256) {
                // Pairs each key with its cachedAtMs, or 0 when the value is not an object, sorts
                // the pairs with SortComparator(12) and keeps the first 256 keys. Example: 257
                // keys after this write means exactly one is removed, so the store holds at most
                // 256 entries after each call.
                final ChatMessageList elements = new ChatMessageList();
                final Iterator<String> keys = entriesJson.keys();
                while (keys.hasNext()) {
                    final String key = keys.next();
                    final JSONObject optJSONObject = entriesJson.optJSONObject(key);
                    long optLong;
                    if (optJSONObject != null) {
                        optLong = optJSONObject.optLong("cachedAtMs", 0L);
                    }
                    else {
                        optLong = 0L;
                    }
                    elements.add(new jr1(key, (Long)optLong));
                }
                final Iterable newest = (Iterable)CollectionUtils3.take((Iterable)CollectionUtils3.sortedWith(s21.i(elements), new SortComparator(12)), 256);
                final ArrayList newestKeys = new ArrayList(IterableSizes.collectionSize(newest));
                for (final jr1 pair : (Iterable<jr1>)newest) {
                    newestKeys.add((String)pair.a);
                }
                final Set keepKeys = CollectionUtils3.toSet(newestKeys);
                final Iterator allKeys = entriesJson.keys();
                // Keys are copied into a list before removal, so entriesJson is not changed while
                // its key iterator is still being walked.
                for (final String key : (List<String>)kotlin.sequences.SequencesKt.toList(CollectionOps.iteratorToSequence(allKeys))) {
                    if (!keepKeys.contains(key)) {
                        entriesJson.remove(key);
                    }
                }
            }
            applicationContext.getSharedPreferences("game_package_resolve_cache" + "_production", 0).edit().putString("entries", entriesJson.toString()).apply();
        }
        // Only matches notify listeners; each HomeFragment gets a HomeLayoutTask posted to its
        // uiHandler, so the UI work runs on that handler's thread rather than the resolving
        // thread.
        if (cachedChatEntry.matched) {
            final Iterator iterator2 = GamePackageResolver.listeners.iterator();
            while (iterator2.hasNext()) {
                final HomeFragment homeFragment = (HomeFragment)iterator2.next();
                homeFragment.getClass();
                d10.o(packageName, "packageName");
                homeFragment.uiHandler.post(new HomeLayoutTask(homeFragment, 7));
            }
        }
    }
    
    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
