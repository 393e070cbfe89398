/*
 * Wraps a native resource library in a process-wide singleton. The library is loaded once, when
 * the object initializes. ensureInitialized then creates one native instance and stores its
 * handle. Until that handle is set, every handle-based call returns a fallback value (false, null
 * or -1) instead of reaching native code. Handle-based native work runs under the object's
 * monitor, so catalog loading, capability ensuring, prefetch, sync and catalog reload never
 * overlap. During sync, native code reports progress through the onNativeSyncProgress upcall,
 * which maps the codes and messages, throttles them using shared last-emitted state, and passes
 * them to a listener installed for that sync only. Text results made of name=value pairs are
 * parsed into EnsureResult and PackSyncResult.
 */
package com.lorlenix.pelsaren.frameocean

import android.content.Context
import android.os.SystemClock
import android.util.Log
import androidx.annotation.Keep
import app.pelsaren.EnsureResult
import app.pelsaren.SingleArgCallback
import app.pelsaren.SyncMode
import app.pelsaren.SyncProgress
import app.pelsaren.SyncStage
import gm.PackSyncResult
import java.io.File
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

@Keep
object NativeFrameOceanResources {
    private const val TAG = "NativeFrameOceanRes"

    /**
     * Holds the native instance pointer, where 0 means none has been created. Every handle-based
     * call reads it without locking, and ensureInitialized writes it under the monitor.
     */
    private val handle = AtomicLong(0)
    private val libraryLoaded: Boolean

    init {
        // runCatching also catches UnsatisfiedLinkError, so a missing library is logged rather
        // than thrown. The object still initializes, with libraryLoaded false, and every method
        // degrades to its fallback value.
        libraryLoaded = runCatching {
            System.loadLibrary("frame_ocean_player")
        }.onFailure { e ->
            Log.e(TAG, "native resources unavailable", e)
        }.isSuccess
    }

    private external fun nativeSelfTest(): Boolean
    private external fun nativeCreate(
        root: String,
        signingSecret: String,
        signingTtlSec: Int,
        useCustomTransport: Boolean,
        fobpHost: String,
        fobpPort: Int,
        fobpToken: String,
        fobpTls: Boolean,
        fobpTlsInsecure: Boolean,
        cacheDekHex: String,
        sealedWorkspace: Boolean,
    ): Long

    private external fun nativeSetCatalogUrl(handle: Long, url: String)
    private external fun nativeLoadCatalogJson(handle: Long, json: String): Boolean
    private external fun nativeEnsure(handle: Long, capability: String): String?
    private external fun nativePrefetch(handle: Long, onWifi: Boolean): Int
    private external fun nativeSync(handle: Long, mode: Int): String?
    private external fun nativeReloadCatalog(handle: Long): Boolean
    private external fun nativeInjectCacheDek(hex: String)
    private external fun nativeInjectCacheDekBytes(bytes: ByteArray)
    private external fun nativeOpenSealed(path: String): ByteArray?
    private external fun nativeLooksSealed(path: String): Boolean
    private external fun nativeHasInstalledState(state: String): Boolean
    private external fun nativeNotifyHttpFetchProgress(fetchedBytes: Long, totalBytes: Long)
    private external fun nativeDestroy(handle: Long)

    /**
     * True only when the library loaded and a native instance exists.
     */
    fun isAvailable(): Boolean = libraryLoaded && handle.get() != 0L

    @Synchronized
    fun ensureInitialized(context: Context): Boolean {
        if (!libraryLoaded) return false
        if (handle.get() != 0L) return true
        if (!nativeSelfTest()) {
            Log.e(TAG, "native resource self-test failed")
            return false
        }
        FrameOceanNativeHooks.bind(context)
        FrameOceanCacheDek.prepare(context)
        // The workspace root sits under the app-private files directory of the application
        // context, not the caller's context.
        val root = File(context.applicationContext.filesDir, "frame_ocean").absolutePath
        val signingSecret = ""
        val fobpTransport = "https".equals("fobp", ignoreCase = true)
        val fobpHost = ""
        val fobpToken = ""
        val cacheDekHex = ""
        val fobpHostBlank = fobpHost.isBlank()
        if (fobpTransport && fobpHostBlank) {
            Log.w(TAG, "FRAME_OCEAN_TRANSPORT=fobp but host empty; using https")
        }
        // The custom transport is used only when it is selected and a host is present. Otherwise
        // HTTPS is used.
        val useCustomTransport = fobpTransport && !fobpHostBlank
        if (useCustomTransport) {
            Log.w(TAG, "FRAME_OCEAN_TRANSPORT=fobp ignored; fo_resource uses HTTPS")
        }
        val created = nativeCreate(
            root = root,
            signingSecret = signingSecret,
            signingTtlSec = 3600,
            useCustomTransport = useCustomTransport,
            fobpHost = fobpHost,
            fobpPort = 18765,
            fobpToken = fobpToken,
            fobpTls = false,
            fobpTlsInsecure = false,
            cacheDekHex = cacheDekHex,
            sealedWorkspace = true,
        )
        // On failure the handle stays 0, so a later ensureInitialized runs the whole sequence
        // again.
        if (created == 0L) {
            Log.e(TAG, "nativeCreate failed")
            return false
        }
        handle.set(created)
        FrameOceanCacheDek.prepare(context)
        // trimEnd strips trailing slashes, so appending the path cannot produce a double slash.
        // The catalog URL is set only for a non-blank base.
        val catalogBase = "https://backend.example".trimEnd('/')
        if (catalogBase.isNotBlank()) {
            nativeSetCatalogUrl(created, "$catalogBase/api/frame-ocean/catalog/xiaonuan")
        }
        return true
    }

    fun loadCatalogJson(json: String): Boolean {
        // The handle is read before taking the lock. The lock only orders this native call against
        // other handle users.
        val h = handle.get()
        if (h == 0L) return false
        return synchronized(this) {
            nativeLoadCatalogJson(h, json)
        }
    }

    /**
     * Returns null if not initialized or if native returns null. Otherwise the text is parsed by
     * parseEnsureResult.
     */
    fun ensureCapability(capability: String): EnsureResult? {
        val h = handle.get()
        if (h == 0L) return null
        val raw = synchronized(this) { nativeEnsure(h, capability) } ?: return null
        return parseEnsureResult(raw)
    }

    fun prefetch(onWifi: Boolean): Int {
        val h = handle.get()
        // -1 marks "not initialized". Any other value is passed through from native code
        // unchanged.
        if (h == 0L) return -1
        return synchronized(this) { nativePrefetch(h, onWifi) }
    }

    fun sync(mode: SyncMode, onProgress: SingleArgCallback? = null): PackSyncResult? {
        val h = handle.get()
        if (h == 0L) return null
        // SyncMode.ALL maps to native code 1, and every other mode maps to 0.
        val modeCode = if (mode == SyncMode.ALL) 1 else 0
        val raw = synchronized(this) {
            // The listener and the throttle are set inside the lock, so progress upcalls during
            // this nativeSync reach this caller's callback. The finally clears the listener even
            // if native throws, so later upcalls are dropped.
            syncProgressListener.set(onProgress)
            resetProgressThrottle()
            try {
                nativeSync(h, modeCode)
            } finally {
                syncProgressListener.set(null)
            }
        } ?: return null
        return parseSyncResult(raw, mode)
    }

    fun reloadCatalogFromDisk(): Boolean {
        val h = handle.get()
        if (h == 0L) return false
        return synchronized(this) { nativeReloadCatalog(h) }
    }

    fun injectCacheDekHex(hex: String?) {
        // The cache-key, sealed-file, installed-state and fetch-progress calls need only the
        // loaded library, not a native instance. A null hex is forwarded as an empty string.
        if (!libraryLoaded) return
        nativeInjectCacheDek(hex ?: "")
    }

    fun injectCacheDekBytes(bytes: ByteArray) {
        if (!libraryLoaded) return
        nativeInjectCacheDekBytes(bytes)
    }

    fun openSealedToMemory(path: String): ByteArray? {
        if (!libraryLoaded) return null
        return nativeOpenSealed(path)
    }

    fun looksSealed(path: String): Boolean {
        if (!libraryLoaded) return false
        return nativeLooksSealed(path)
    }

    fun hasInstalledState(state: String): Boolean {
        if (!libraryLoaded) return false
        // The state is trimmed first. A blank state returns false without calling native code.
        val trimmed = state.trim()
        if (trimmed.isEmpty()) return false
        return nativeHasInstalledState(trimmed)
    }

    /** Forwards HTTP fetch byte progress to the native resource layer. */
    @JvmStatic
    fun notifyHttpFetchProgress(fetchedBytes: Long, totalBytes: Long) {
        if (!libraryLoaded) return
        nativeNotifyHttpFetchProgress(fetchedBytes, totalBytes)
    }

    /**
     * The last-emitted progress state is shared between sync, which resets it, and the progress
     * upcall, which reads and updates it. It is only updated when an update is actually emitted.
     */
    @Volatile
    private var lastProgressPercent: Int = -1

    @Volatile
    private var lastProgressMessage: String = ""

    @Volatile
    private var lastProgressPackIndex: Int = -1

    @Volatile
    private var lastLoggedBucket: Int = -1

    private val lastProgressEmitMs = AtomicLong(0)

    private val syncProgressListener = AtomicReference<SingleArgCallback?>(null)

    private fun resetProgressThrottle() {
        lastProgressPercent = -1
        lastProgressMessage = ""
        lastProgressPackIndex = -1
        lastProgressEmitMs.set(0)
        lastLoggedBucket = -1
    }

    /**
     * Drops an update only when all of these hold: it is in PACK phase with the same pack index
     * and message, under 200 ms have passed since the last emit, and the percentage rose by less
     * than 2 points and is not 100. Example: after emitting 45% at t=1100, an update of 46% at
     * t=1150 is dropped, while 47% at t=1150 is emitted. An unknown percentage (-1) can only pass
     * once the time window has elapsed. The first update after a reset passes, because the last
     * emit time is 0.
     */
    private fun shouldEmitProgress(progress: SyncProgress): Boolean {
        val pct = progress.percentInt() ?: -1
        val packMoved = progress.packIndex != lastProgressPackIndex
        val messageChanged = progress.message != lastProgressMessage
        val withinPack = progress.phase == SyncStage.PACK
        val now = SystemClock.uptimeMillis()
        if (withinPack && !packMoved && !messageChanged) {
            val elapsed = now - lastProgressEmitMs.get() >= 200L
            val pctMoved = pct >= 0 && (pct - lastProgressPercent >= 2 || pct == 100)
            if (!elapsed && !pctMoved) {
                return false
            }
        }
        if (packMoved) {
            // Moving to a new pack clears the logged bucket, so the first quarter of the next pack
            // counts as new.
            lastLoggedBucket = -1
        }
        lastProgressEmitMs.set(now)
        lastProgressPercent = pct
        lastProgressPackIndex = progress.packIndex
        lastProgressMessage = progress.message
        return true
    }

    private fun maybeLogProgress(progress: SyncProgress) {
        val pct = progress.percentInt() ?: -1
        // The percentage is grouped into quarters, so 60% falls into bucket 2. Because the when is
        // used as a value without an else branch, it must cover every SyncStage.
        val bucket = if (pct >= 0) pct / 25 else -1
        val shouldLog = when (progress.phase) {
            SyncStage.FINISHED -> true
            SyncStage.PACK -> progress.message != "下载中" || bucket != lastLoggedBucket
            SyncStage.FETCHING_CATALOG -> true
        }
        if (!shouldLog) return
        // Only "downloading" PACK updates record their bucket. Other PACK messages always qualify
        // without changing it.
        if (progress.phase == SyncStage.PACK && progress.message == "下载中") {
            lastLoggedBucket = bucket
        }
    }

    private fun mapNativeProgressMessage(raw: String?, phase: SyncStage): String {
        // Matching ignores case and surrounding whitespace, but an unmatched message is returned
        // exactly as received. Because && binds tighter than ||, an empty message maps to the
        // catalog text only in the FETCHING_CATALOG phase. Any message starting with "catalog" and
        // containing "fail", such as "Catalog fetch failed", maps to the failure text.
        val trimmed = raw.orEmpty().trim().lowercase()
        return when {
            trimmed == "fetching catalog" || trimmed.isEmpty() && phase == SyncStage.FETCHING_CATALOG ->
                "正在获取 Catalog…"

            trimmed == "check" -> "检查已安装"
            trimmed == "download" -> "准备下载"
            trimmed == "downloading" -> "下载中"
            trimmed == "installing" -> "安装资源中"
            trimmed == "activated" -> "激活完成"
            trimmed == "done" -> "同步完成"
            trimmed == "catalog failed" || trimmed.startsWith("catalog") && trimmed.contains("fail") ->
                "Catalog 获取失败"
            trimmed == "catalog empty packs" -> "Catalog 无包"
            trimmed == "no bootstrap packs" -> "无必装包"
            raw.isNullOrBlank() -> ""
            else -> raw
        }
    }

    /** JNI upcall reporting native sync progress. */
    @JvmStatic
    fun onNativeSyncProgress(
        phaseCode: Int,
        packIndex: Int,
        packCount: Int,
        packName: String?,
        packVersion: Int,
        bytesDone: Long,
        bytesTotal: Long,
        message: String?,
    ) {
        // Without a sync in progress, updates are discarded before any mapping, and the throttle
        // state is left unchanged.
        val listener = syncProgressListener.get() ?: return
        // Phase code 1 maps to PACK and 2 to FINISHED. Any other code, including 0, maps to
        // FETCHING_CATALOG.
        val phase = when (phaseCode) {
            1 -> SyncStage.PACK
            2 -> SyncStage.FINISHED
            else -> SyncStage.FETCHING_CATALOG
        }
        // A blank pack name and a non-positive version become null, and negative byte counts are
        // clamped to 0.
        val progress = SyncProgress(
            phase = phase,
            packIndex = packIndex,
            packCount = packCount,
            packName = packName?.takeIf { it.isNotBlank() },
            packVersion = packVersion.takeIf { it > 0 },
            bytesDone = bytesDone.coerceAtLeast(0L),
            bytesTotal = bytesTotal.coerceAtLeast(0L),
            message = mapNativeProgressMessage(message, phase),
        )
        if (!shouldEmitProgress(progress)) return
        // The listener runs synchronously on the thread that made the upcall. Log bookkeeping
        // follows only for updates that were emitted.
        listener.invoke(progress)
        maybeLogProgress(progress)
    }

    private fun parseSyncResult(raw: String, mode: SyncMode): PackSyncResult {
        // Any text starting with "err=" is treated as a catalog failure with zero counts, whatever
        // else it contains.
        if (raw.startsWith("err=")) {
            return PackSyncResult(
                localBefore = null,
                remote = null,
                localAfter = null,
                needInstall = 0,
                updated = 0,
                failed = 0,
                catalogFailed = true,
                mode = mode,
            )
        }
        // Missing or negative catalog counts become null, while missing need, updated and failed
        // counts become 0. Example: "catalogFailed=0 localBefore=-1 remote=5 need=2" gives
        // localBefore null, remote 5, needInstall 2 and updated 0.
        val catalogFailed = parseIntField(raw, "catalogFailed") == 1
        val localBefore = parseIntField(raw, "localBefore")?.takeIf { it >= 0 }
        val remote = parseIntField(raw, "remote")?.takeIf { it >= 0 }
        val localAfter = parseIntField(raw, "localAfter")?.takeIf { it >= 0 }
        return PackSyncResult(
            localBefore = localBefore,
            remote = remote,
            localAfter = localAfter,
            needInstall = parseIntField(raw, "need") ?: 0,
            updated = parseIntField(raw, "updated") ?: 0,
            failed = parseIntField(raw, "failed") ?: 0,
            catalogFailed = catalogFailed,
            mode = mode,
        )
    }

    /**
     * The word boundary keeps a name from matching inside a longer key, such as "Before" inside
     * "localBefore". The first match wins, and a value that overflows Int parses to null.
     */
    private fun parseIntField(raw: String, name: String): Int? =
        Regex("\\b$name=(-?\\d+)").find(raw)?.groupValues?.getOrNull(1)?.toIntOrNull()

    private fun parseEnsureResult(raw: String): EnsureResult {
        // Each value runs up to the next whitespace.
        fun field(name: String): String? =
            Regex("\\b$name=([^\\s]+)").find(raw)?.groupValues?.getOrNull(1)
        // "-" means "no value" for both err and unit.
        val err = field("err")?.takeIf { it != "-" }
        // graphChanged is also true whenever installed=1. Example: "capability=x installed=1
        // unit=- err=-" gives installed true, graphChanged true, source null and error null.
        return EnsureResult(
            capability = field("capability").orEmpty(),
            packId = field("packId")?.takeIf { it.isNotBlank() },
            already = field("already") == "1",
            installed = field("installed") == "1",
            graphChanged = field("graphChanged") == "1" || field("installed") == "1",
            source = field("unit")?.takeIf { it.isNotBlank() && it != "-" },
            error = err,
        )
    }
}
