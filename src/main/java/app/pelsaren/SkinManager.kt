package app.pelsaren

import android.content.Context
import com.google.gson.JsonObject
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/** Xiaonuan's current skin: the outfit worn by default and whether the account owns it. */
class SkinState(@JvmField val outfitId: String, @JvmField val owned: Boolean)

/**
 * Xiaonuan's default-outfit profile (cream / basic skin). No endpoint serves it, so it is derived
 * from the wardrobe data the app already loads: the outfit catalog (a "basic" outfit makes the
 * basic skin available; a cream of kind "default" is free) and, for an account with a wardrobe
 * key, the release rows (access to the cream release). The derived config goes through
 * PelsaRenUtils.parseOutfitConfig and is kept per user in prefs "wardrobe-skin-profile-v1".
 */
object SkinManager {
    private const val PREFS = "wardrobe-skin-profile-v1"

    @JvmStatic
    val instance: SkinManager
        get() = this

    private val mutex = Mutex()
    private var cachedUser: String? = null
    private var cachedProfile: WardrobeDefaultProfile? = null

    /** Rebuilds the profile; with force=false a profile already held for this user is kept. */
    suspend fun refresh(context: Context, force: Boolean): WardrobeDefaultProfile? = mutex.withLock {
        val appContext = context.applicationContext
        val userId = PelsaRenCore.userId(appContext) ?: return@withLock null
        val held = getProfile(appContext)
        if (!force && held != null) return@withLock held
        withContext(Dispatchers.IO) { WardrobeCatalogCache.INSTANCE.loadCache(appContext) }
        val base = StringUtils.trimEnd(StringUtils.normalizeUrl("https://backend.example").toString(), '/')
        val catalog = synchronized(WardrobeCatalogCache.INSTANCE) {
            WardrobeCatalogCache.cache[base] as CatalogEntry?
        } ?: return@withLock held
        val outfits = catalog.catalog.outfits
        val cream = outfits.firstOrNull { it.id == "cream" } ?: return@withLock held
        val basic = outfits.filter { it.kind == "basic" }.minByOrNull { it.sortOrder }
        // The release rows need the wardrobe account key; without one only a free cream counts.
        var creamRelease: Pair<WardrobeRelease, Boolean>? = null
        if (WardrobeHost.getAccountKey(appContext) != null) {
            try {
                @Suppress("UNCHECKED_CAST")
                val rows = WardrobeHost.getSession(appContext).refreshAsync() as? List<Pair<WardrobeRelease, Boolean>>
                creamRelease = rows?.firstOrNull { it.first.outfitId == "cream" && it.first.characterId == "xiaonuan" }
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
            }
        }
        val enabled = basic != null
        val creamOwned = !enabled || cream.kind == "default" || creamRelease?.second == true
        val revision = MessageDigest.getInstance("SHA-256")
            .digest("${catalog.raw}|$creamOwned|${creamRelease?.first?.entitlement}".toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
        val config = JsonObject().apply {
            addProperty("schema_version", 1)
            addProperty("character_id", "xiaonuan")
            addProperty("revision", revision)
            addProperty("enabled", enabled)
            addProperty("default_outfit_id", if (creamOwned || basic == null) "cream" else basic.id)
            addProperty("cream_owned", creamOwned)
            addProperty("basic_available", enabled)
            if (basic != null) {
                addProperty("basic_outfit_id", basic.id)
                addProperty("rollout_id", revision.take(32))
                addProperty("cream_entitlement_key", creamRelease?.first?.entitlement)
            }
        }.toString()
        val profile = runCatching { PelsaRenUtils.parseOutfitConfig(config) }.getOrNull() ?: return@withLock held
        appContext.getSharedPreferences(PREFS, 0).edit().putString(userId, config).apply()
        synchronized(this) {
            cachedUser = userId
            cachedProfile = profile
        }
        profile
    }

    suspend fun refreshSkins(context: Context, forceRefresh: Boolean) = refresh(context, forceRefresh)

    suspend fun loadSkins(context: Context, force: Boolean) = refresh(context, force)

    suspend fun preload(context: Context, force: Boolean) = refresh(context, force)

    /** The profile held for the signed-in user (memory, else the saved config), or null. */
    fun getProfile(context: Context): WardrobeDefaultProfile? {
        val userId = PelsaRenCore.userId(context) ?: return null
        synchronized(this) {
            if (cachedUser == userId) return cachedProfile
        }
        val saved = context.applicationContext.getSharedPreferences(PREFS, 0).getString(userId, null)
        val profile = saved?.let { runCatching { PelsaRenUtils.parseOutfitConfig(it) }.getOrNull() }
        synchronized(this) {
            cachedUser = userId
            cachedProfile = profile
        }
        return profile
    }

    fun getSessionState(context: Context) = getProfile(context)

    fun currentSession(context: Context) = getProfile(context)

    fun getDefaultProfile(context: Context) = getProfile(context)

    fun localAccount(context: Context) = getProfile(context)

    /** The outfit xiaonuan wears by default: the profile's default, else cream. */
    fun defaultOutfit(context: Context): String = getProfile(context)?.defaultOutfitId ?: "cream"

    fun getDefaultOutfit(context: Context) = defaultOutfit(context)

    fun defaultSkinId(context: Context) = defaultOutfit(context)

    fun isBasicOutfit(context: Context, outfitId: String?): Boolean {
        val basicId = getProfile(context)?.basicOutfitId ?: return false
        return basicId == outfitId || WardrobeCatalogCache.INSTANCE.findItem(basicId)?.outfitIds?.contains(outfitId) == true
    }

    /** Cream counts as owned when the profile says so (or there is none); the basic skin always is. */
    fun isOwned(context: Context, outfitId: String?): Boolean {
        val profile = getProfile(context) ?: return outfitId == "cream"
        return when {
            outfitId == "cream" -> profile.creamOwned
            profile.enabled && isBasicOutfit(context, outfitId) -> true
            else -> false
        }
    }

    fun currentSkin(context: Context): SkinState? {
        val profile = getProfile(context) ?: return null
        return SkinState(profile.defaultOutfitId, isOwned(context, profile.defaultOutfitId))
    }

    /** An outfit's unpacked resources from before leases: files/wardrobe_resources/<outfitId>. */
    fun workspaceFor(context: Context, outfitId: String): File? =
        File(File(context.filesDir, "wardrobe_resources"), outfitId).takeIf { it.isDirectory }
}
