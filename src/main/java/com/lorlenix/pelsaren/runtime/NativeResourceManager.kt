package com.lorlenix.pelsaren.runtime

import android.content.Context
import app.pelsaren.EnsureResult
import com.lorlenix.pelsaren.frameocean.NativeFrameOceanResources
import java.io.File

/**
 * Capabilities (installed motion states and their packs) of the frame-ocean resources, through the
 * native resource bridge.
 */
object NativeResourceManager {
    fun initialize(context: Context): Boolean = NativeFrameOceanResources.ensureInitialized(context)

    fun hasCapability(capability: String): Boolean = NativeFrameOceanResources.hasInstalledState(capability)

    /** Installs the pack providing capability if needed; null when the native side can't answer. */
    fun ensure(capability: String): EnsureResult? = NativeFrameOceanResources.ensureCapability(capability)

    /** Prefetches the catalog's optional packs (on Wi-Fi only); negative on failure. */
    fun prefetchCatalog(): Int = NativeFrameOceanResources.prefetch(true)

    /**
     * Fetches the wardrobe catalog from catalogUrl (bearer token) into cacheFile and hands it to the
     * native side; capabilities that must be present are ensured afterwards. False on any failure.
     */
    fun syncCatalog(context: Context, cacheFile: File, catalogUrl: String, token: String?, capabilities: List<*>): Boolean {
        if (!initialize(context)) return false
        // A failed fetch falls back to the catalog cached by an earlier sync.
        val body = runCatching {
            val request = okhttp3.Request.Builder().url(catalogUrl).apply {
                if (!token.isNullOrBlank()) header("Authorization", "Bearer $token")
            }.build()
            TlsHttpClient.defaultClient.real.newCall(request).execute().use { resp ->
                if (resp.isSuccessful) resp.body?.string() else null
            }
        }.getOrNull()
        if (body.isNullOrBlank()) {
            if (!cacheFile.isFile) return false
        } else {
            cacheFile.parentFile?.mkdirs()
            cacheFile.writeText(body)
        }
        if (!NativeFrameOceanResources.loadCatalogJson(cacheFile.readText())) return false
        for (capability in capabilities) {
            val result = ensure(capability?.toString() ?: continue) ?: return false
            if (result.error != null) return false
        }
        return true
    }

    /** Download progress of a bridge HTTP fetch, passed on to the native sync. */
    @JvmStatic
    fun reportProgress(fetchedBytes: Long, totalBytes: Long) {
        NativeFrameOceanResources.notifyHttpFetchProgress(fetchedBytes, totalBytes)
    }
}
