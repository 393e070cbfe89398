package app.pelsaren

import android.content.Context
import com.google.gson.JsonParser
import java.io.File
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WardrobePackManager(
    context: Context,
    /** The cache key (credential) of the session whose prepared packs may be reused; null reuses none. */
    val scope: Finishable?,
    val settings: Finishable,
) : PackInstaller {
    @JvmField val appContext: Context = context.applicationContext

    suspend fun applyLease(
        lease: ActivationState,
        action: DeferredAction4,
        cacheUpdater: CacheEntryUpdater,
        downloadCallback: ModelDownloadLambda,
    ): Boolean {
        withContext(Dispatchers.IO) {
            // This always returns true once prepareWardrobePack completes; a failure reaches the
            // caller only as an exception.
            prepareWardrobePack(this@WardrobePackManager, lease, action, true, cacheUpdater, downloadCallback)
        }
        return true
    }

    // The pack counts as ready when the marker file is small, matches the lease digest, and the install record exists.
    fun isReady(root: File, lease: ActivationState): Boolean =
        runCatching {
            // A missing file has length 0 and fails the size check before any read, and the
            // 4096-byte cap bounds the read. Parse errors or missing keys become false.
            val manifest = File(root, "wardrobe-full-ready.json")
            manifest.length() in 1L..4096L &&
                JsonParser.parseString(manifest.readText()).asJsonObject.get("release_sha256").asString == lease.release.digest &&
                File(root, "installed.properties").isFile
        }.getOrDefault(false)

    companion object {
        @JvmField
        val counter = AtomicLong()

        // Capabilities of the optional packs, excluding the bootstrap pack.
        @JvmStatic
        fun parseCapabilities(lease: ActivationState): List<String> {
            // Malformed JSON or a missing field throws here, because nothing catches it. Packs
            // marked required are skipped as well.
            val root = JsonParser.parseString(lease.catalogJson).asJsonObject
            return root.getAsJsonArray("packs")
                .filterNot { item ->
                    item.asJsonObject.get("required").asBoolean ||
                        item.asJsonObject.get("id").asString == root.get("bootstrapPackId").asString
                }
                .flatMap { item -> item.asJsonObject.getAsJsonArray("capabilities").map { it.asString } }
                .distinct()
        }
    }
}
