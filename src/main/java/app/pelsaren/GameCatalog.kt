/*
 * Keeps the in-memory list of game profiles and resolves an app package to a game. A load parses
 * the bundled assets JSON, then uses the cached remote config from shared preferences when its
 * version is not older, merging in bundled genre and icon where the remote leaves them blank, and
 * rebuilds the package index. refreshIfStale loads when nothing is loaded, then starts a
 * background thread unless a cached config exists and the last fetch is recent. fetchRemoteConfig
 * downloads with the cached ETag, stores a newer body and reloads. Every shown caller of loadGames
 * holds the object's lock.
 */
package app.pelsaren

import android.content.Context
import kotlin.Pair
import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/**
 * 游戏识别配置加载器：
 * 1. 优先从 SharedPreferences 读取远程缓存
 * 2. 其次从 assets/config/games.json 读取本地配置
 * 3. 支持从远程 API 拉取更新（带 ETag 缓存）
 */
object GameCatalog {

    /**
     * 15 * 60 * 1000 = 900000 ms; a cached config whose lastFetchTime is younger than this makes
     * refreshIfStale return without starting a thread.
     */
    private const val CACHE_TTL_MS = 15 * 60 * 1000L

    /** 最近一次远程拉取的时间戳 */
    @Volatile
    @JvmField
    var lastFetchTime = 0L

    /**
     * Switched from false to true by compareAndSet in refreshIfStale, so only one refresh thread
     * is started while the flag stays true.
     */
    @JvmField
    val refreshing = AtomicBoolean(false)

    @Volatile
    var games: List<GameProfile2> = emptyList()
        private set

    /** 包名 → 游戏的快速索引 */
    @Volatile
    private var gamesByPackage: Map<String, GameProfile2> = emptyMap()
    /**
     * Version of the bundled config from the last load; cached and remote configs with a lower
     * version are rejected against it.
     */
    private var configVersion = 0

    /**
     * Linear scan that returns the first match, so with duplicate ids the earlier game wins; after
     * a merge, remote-only games come before bundled ones.
     */
    @JvmStatic
    fun findGameById(id: String): GameProfile2? =
        games.firstOrNull { it.id == id }

    /**
     * Resolution order is the alias table, then the exact package index, then the first game with
     * a prefix the name starts with; null or blank names return null. Example: a package missing
     * from the aliases and the index but starting with a listed prefix is matched only by the last
     * step.
     */
    @JvmStatic
    fun findGameByPackage(packageName: String?): GameProfile2? {
        if (packageName.isNullOrBlank()) return null
        // An alias that names an unknown id falls through to the later lookups instead of
        // returning null.
        GameAliases.aliases[packageName]?.let { gameId ->
            findGameById(gameId)?.let { return it }
        }
        gamesByPackage[packageName]?.let { return it }
        return games.firstOrNull { game -> game.packagePrefixes.any { packageName.startsWith(it as String) } }
    }

    /** App start: loads the games and refreshes the remote config when it is stale. */
    @JvmStatic
    fun init(context: Context) = refreshIfStale(context)

    /** Loads the games (cache or bundled) if they are not loaded yet; fetches nothing. */
    @JvmStatic
    fun ensureLoaded(context: Context) {
        GameAliases.load(context)
        synchronized(this) {
            // Checking emptiness inside the lock stops two concurrent callers from both loading; a
            // config with no games leaves the list empty, so later calls load again.
            if (games.isEmpty()) loadGames(context.applicationContext)
        }
    }

    /**
     * The catalog's games as list items (loaded first if needed). Each item launches launchPackage
     * when given, else the first of the game's packages that is installed (a game with none is left out).
     */
    fun loadGames(context: Context, launchPackage: String?): List<RecentGameItem> {
        ensureLoaded(context)
        val pm = context.packageManager
        // mapNotNull drops games that have no installed launchable package; when launchPackage is
        // given, no game is dropped and every item gets that same package.
        return games.mapNotNull { game ->
            val pkg = launchPackage ?: game.packages.map { it as String }
                .firstOrNull { pm.getLaunchIntentForPackage(it) != null }
            pkg?.let { RecentGameItem(game, it) }
        }
    }

    /**
     * Loads synchronously if the list is empty, then returns early only when a cached config
     * exists and lastFetchTime is within the TTL. While lastFetchTime is still 0, the age check
     * fails, so a refresh thread is started unless refreshing is already true.
     */
    fun refreshIfStale(context: Context) {
        GameAliases.load(context)
        val appContext = context.applicationContext
        synchronized(this) {
            if (games.isEmpty()) loadGames(appContext)
        }
        if (hasCachedConfig(appContext) && System.currentTimeMillis() - lastFetchTime < CACHE_TTL_MS) {
            return
        }
        if (refreshing.compareAndSet(false, true)) {
            Thread(DispatchTask(appContext.applicationContext, 6)).start()
        }
    }

    private fun hasCachedConfig(context: Context): Boolean {
        return readCachedConfig(context) != null
    }

    /** 读取远程配置在本地的缓存，json 为空时视为无缓存 */
    private fun readCachedConfig(context: Context): GameConfigCache? {
        // The preference file and keys match those written by fetchRemoteConfig.
        val prefs = context.applicationContext
            .getSharedPreferences("game_config_production", Context.MODE_PRIVATE)
        val json = prefs.getString("json", null)
        if (json.isNullOrBlank()) return null
        return GameConfigCache(
            json,
            prefs.getInt("version", 0),
            prefs.getString("etag", "") ?: "",
            prefs.getLong("fetched_at", 0L),
        )
    }

    /**
     * configVersion is set from the bundle before the cache is compared with it. A malformed
     * cached config is skipped through runCatching, but parsing the bundled asset is not guarded,
     * so a missing or malformed asset throws to the caller.
     */
    fun loadGames(context: Context) {
        val bundledJson = context.assets.open("config/games.json")
            .bufferedReader().use { it.readText() }
        val (bundledVersion, bundledGames) = parseConfig(bundledJson)
        configVersion = bundledVersion

        val cached = readCachedConfig(context)
        val remoteGames = if (cached != null) {
            // A cache older than the bundle is ignored. Example: cached v3 with bundled v4 keeps
            // the bundled list, while an equal version uses the cache.
            if (cached.version < configVersion) {
                null
            } else {
                runCatching { parseConfig(cached.json).second }.getOrNull()
            }
        } else null

        games = if (remoteGames == null) {
            bundledGames
        } else {
            mergeBundledMetadata(remoteGames, bundledGames)
        }

        // 构建包名索引
        gamesByPackage = games.flatMap { game ->
            game.packages.map { pkg -> pkg as String to game }
        }.toMap()
    }

    /**
     * A missing version defaults to 1. The games, packages, id, name, welcomeScriptId and
     * idleScriptId entries are required, and JSONException is thrown when any is absent;
     * packagePrefixes, genre, iconUrl and momentProfile are optional. Duplicate packages collapse
     * in the set.
     */
    fun parseConfig(json: String): Pair<Int, List<GameProfile2>> {
        val root = JSONObject(json)
        val version = root.optInt("version", 1)
        val gamesArray: JSONArray = root.getJSONArray("games")
        val list = buildList {
            for (i in 0 until gamesArray.length()) {
                val obj = gamesArray.getJSONObject(i)
                val packagesArray = obj.getJSONArray("packages")
                val packages = buildSet {
                    for (j in 0 until packagesArray.length()) {
                        add(packagesArray.getString(j))
                    }
                }
                val prefixesArray = if (obj.has("packagePrefixes")) obj.getJSONArray("packagePrefixes") else JSONArray()
                val prefixes = buildList {
                    for (j in 0 until prefixesArray.length()) {
                        add(prefixesArray.getString(j))
                    }
                }
                add(
                    GameProfile2(
                        /* id = */ obj.getString("id"),
                        /* name = */ obj.getString("name"),
                        /* packages = */ packages,
                        /* packagePrefixes = */ prefixes,
                        /* welcomeScriptId = */ obj.getString("welcomeScriptId"),
                        /* idleScriptId = */ obj.getString("idleScriptId"),
                        /* genre = */ obj.optString("genre")?.trim().orEmpty(),
                        /* iconUrl = */ obj.optString("iconUrl")?.trim().orEmpty(),
                        /* momentProfile = */ if (obj.has("momentProfile")) {
                            // Each momentProfile field falls back to its own default. Example: a
                            // profile giving only kind still gets an 8000 ms poll interval and a
                            // 0.72 threshold.
                            val mp = obj.getJSONObject("momentProfile")
                            MomentProfile(
                                kind = mp.optString("kind", "round_based"),
                                avgMatchDurationMs = mp.optLong("avgMatchDurationMs", 1_200_000L),
                                maxProactivePerMatch = mp.optInt("maxProactivePerMatch", 5),
                                keySlotsReserved = mp.optInt("keySlotsReserved", 3),
                                flexSlotsReserved = mp.optInt("flexSlotsReserved", 2),
                                minProactiveIntervalMs = mp.optLong("minProactiveIntervalMs", 90_000L),
                                maxVlmProbesPerMatch = mp.optInt("maxVlmProbesPerMatch", 10_000),
                                pollIntervalMs = mp.optLong("pollIntervalMs", 8_000L),
                                confidenceThreshold = mp.optDouble("confidenceThreshold", 0.72).toFloat(),
                                keySceneHints = buildList {
                                    if (mp.has("keySceneHints")) {
                                        val arr = mp.getJSONArray("keySceneHints")
                                        for (j in 0 until arr.length()) add(arr.getString(j))
                                    }
                                },
                            )
                        } else {
                            MomentProfile()
                        },
                    )
                )
            }
        }
        return version to list
    }

    /**
     * Returns true when the server reports no change, when the remote version is below the bundled
     * one, or after storing and reloading a newer body. Returns false when the fetch is
     * unavailable or the result is of any other type.
     */
    fun fetchRemoteConfig(context: Context): Boolean {
        val cached = readCachedConfig(context)
        val request = GameConfigRequest("https://api.example".trim().trimEnd('/'))
        val result = fetchRemote(request, cached?.etag)
        when (result) {
            NotModifiedResult.INSTANCE -> return true
            UnavailableState.UNAVAILABLE -> return false
            is UpdatedVersion -> {
                // A body without a readable version arrives with version 0, so it is ignored
                // whenever the bundled configVersion is above 0.
                if (result.version < configVersion) {
                    Log.w("GameCatalog", "ignore remote games v${result.version} < bundled v$configVersion")
                    return true
                }
                // apply updates the in-memory preferences at once, so the reload just below
                // already reads the new json and version.
                context.applicationContext
                    .getSharedPreferences("game_config_production", Context.MODE_PRIVATE)
                    .edit()
                    .putString("json", result.json)
                    .putInt("version", result.version)
                    .putString("etag", result.etag)
                    .putLong("fetched_at", System.currentTimeMillis())
                    .apply()
                // Reloads under the same lock as ensureLoaded and refreshIfStale, so a concurrent
                // load cannot rebuild the lists at the same time.
                synchronized(this@GameCatalog) {
                    loadGames(context)
                }
                return true
            }
            else -> return false
        }
    }

    /**
     * Maps the HTTP exchange to three outcomes. A 304 gives NotModifiedResult, and a 2xx response
     * with a non-blank body gives UpdatedVersion. Any other code, a blank body, a blank base URL
     * or a thrown exception gives UnavailableState. The call blocks, so it has to run off the main
     * thread.
     */
    private fun fetchRemote(
        request: GameConfigRequest,
        cachedEtag: String?,
    ): AppUtils {
        if (request.baseUrl.isBlank()) return UnavailableState.UNAVAILABLE
        return try {
            val url = "${request.baseUrl}/api/config/games"
            val requestBuilder = Request.Builder()
                .url(url)
                .get()
            // If-None-Match is sent only when a non-blank ETag was cached.
            cachedEtag?.takeIf { it.isNotBlank() }?.let { etag ->
                requestBuilder.header("If-None-Match", etag)
            }
            val response = request.client.newCall(requestBuilder.build()).execute()
            // use closes the response on every return path, including the early 304 return.
            response.use { res ->
                if (res.code == 304) return NotModifiedResult.INSTANCE
                if (res.code !in 200..299) {
                    Log.w(request.logTag, "fetch failed code=${res.code}")
                    return UnavailableState.UNAVAILABLE
                }
                val body = res.body?.string().orEmpty()
                if (body.isBlank()) {
                    Log.w(request.logTag, "empty games config body")
                    return UnavailableState.UNAVAILABLE
                }
                return UpdatedVersion(
                    /* json = */ body,
                    /* version = */ try {
                        // The version falls back to 0 when it is missing or the body is not a JSON
                        // object, but the body is still returned.
                        JSONObject(body).optInt("version", 0)
                    } catch (e: Exception) {
                        0
                    },
                    /* etag = */ res.header("ETag") ?: res.header("etag") ?: "",
                )
            }
        } catch (e: Exception) {
            Log.w(request.logTag, "fetch error: ${e.message}")
            return UnavailableState.UNAVAILABLE
        }
    }

    /**
     * The result lists remote-only games first, then the bundled games in bundled order. A bundled
     * game with a remote counterpart takes all remote fields except genre and iconUrl, which keep
     * the bundled value when the remote one is blank. Example: remote [B, C] and bundled [A, B]
     * give [C, A, B'].
     */
    private fun mergeBundledMetadata(remoteGames: List<GameProfile2>, bundledGames: List<GameProfile2>): List<GameProfile2> {
        val remoteById = remoteGames.associateBy { it.id }
        val bundledIds = bundledGames.map { it.id }.toSet()
        val mergedBundled = bundledGames.map { bundled ->
            val remote = remoteById[bundled.id] ?: return@map bundled
            GameProfile2(
                remote.id, remote.name, remote.packages, remote.packagePrefixes, remote.welcomeScriptId, remote.idleScriptId,
                remote.genre.ifBlank { bundled.genre },
                remote.iconUrl.ifBlank { bundled.iconUrl },
                remote.momentProfile,
            )
        }
        val remoteOnly = remoteGames.filterNot { it.id in bundledIds }
        return remoteOnly + mergedBundled
    }
}
