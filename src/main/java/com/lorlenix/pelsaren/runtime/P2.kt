package com.lorlenix.pelsaren.runtime

import android.content.Context
import app.pelsaren.PlaybackSyncResult
import app.pelsaren.SingleArgCallback
import app.pelsaren.SyncMode
import com.lorlenix.pelsaren.frameocean.NativeFrameOceanResources

/**
 * The frame-ocean resources (packs, sealed files, catalog sync) as the app sees them: a front over
 * the native resource bridge NativeFrameOceanResources. Without the native library every call
 * reports unavailable (false / null).
 */
object P2 {
    /** Starts the native resources for this app; false when the library is missing. */
    @JvmStatic
    fun initialize(context: Context): Boolean = NativeFrameOceanResources.ensureInitialized(context)

    fun isAvailable(context: Context): Boolean =
        NativeFrameOceanResources.ensureInitialized(context) && NativeFrameOceanResources.isAvailable()

    /** The content of a sealed frame-ocean file, opened by the native side; null when it can't be. */
    @JvmStatic
    fun h(path: String): ByteArray? = NativeFrameOceanResources.openSealedToMemory(path)

    /** Runs a native pack sync; progress reports go to onProgress. Null when the sync could not run. */
    fun sync(mode: SyncMode, onProgress: SingleArgCallback?): PlaybackSyncResult? {
        val result = NativeFrameOceanResources.sync(mode, onProgress) ?: return null
        return PlaybackSyncResult(
            result.localBefore, result.remote, result.localAfter, result.needInstall,
            result.updated, result.failed, result.catalogFailed, result.mode,
        )
    }
}
