package app.pelsaren

import android.content.Context
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope

class OutfitDownloadCoroutine(private val context: Context, val outfitKey: String, private val cacheLock: WardrobeCatalogCache) {
    suspend fun run(scope: CoroutineScope) {
        // Throws IllegalStateException unless the stored privacy policy version is at least 3; a
        // missing value counts as 0.
        check(context.applicationContext.getSharedPreferences("pelsaren_prefs", 0)
            .getInt("privacy_policy_version", 0) >= 3)
        // Only plain key characters may reach the request path: no slashes or dot-segments.
        val pattern = Pattern.compile("[A-Za-z0-9_-]{1,128}")
        // Keys that don't match throw IllegalArgumentException before any cache or network access.
        require(pattern.matcher(outfitKey).matches())
        WardrobeCatalogCache.INSTANCE.loadCache(context)
        // The catalog base WardrobeCatalogCache caches its catalog under (loadCache/findItem); the first commit had
        // "https://api.example" here: no catalog is cached there, so updateEntry failed and the detail never merged.
        val base = "https://backend.example".trim().trimEnd('/')
        // The cache map is read under cacheLock, the same lock the update below takes.
        val cached = synchronized(cacheLock) { WardrobeCatalogCache.cache[base] as CatalogEntry? }
        // Cached catalog entry that lists this key, by id or alias.
        val match = (cached?.catalog?.outfits as List<WardrobeDisplayOutfit>?)?.firstOrNull {
            it.id == outfitKey || it.outfitIds.contains(outfitKey)
        }
        // The cached root hash is only passed along when the catalog lists this key.
        val wardrobe = WardrobeCatalogCache.fetchWardrobeJson(
            base,
            "/outfits/" + outfitKey,
            if (match != null) cached?.catalog?.catalogId else null
        ) ?: return
        // Refreshes the catalog when the parsed id differs from the cached root hash.
        val expectedId = OutfitManifestParser.parseOutfit(wardrobe, outfitKey).first

        if (cached?.catalog?.catalogId != expectedId) {
            WardrobeCatalogCache.INSTANCE.refreshCatalog(context)
        }

        synchronized(cacheLock) {
            WardrobeCatalogCache.INSTANCE.updateEntry(base, wardrobe, outfitKey)
            // Save failures are ignored; the in-memory entry stays updated.
            try { WardrobeCatalogCache.saveCatalog(context, base) } catch (e: Throwable) {}
        }
    }
}
