/*
 * Picks, caches and publishes the WardrobeVisuals shown for the current outfit. ensureInitialized
 * and prefetchState first try updateCurrentBundle, which pins a freshly fetched lease and its
 * visuals in cachedPair. Otherwise they fall back on refreshState, which holds the mutex while it
 * loads visuals on the IO dispatcher for the active lease, the paid basic appearance or the
 * bundled "cream" art, then publishes the result to stateFlow. resolveOutfitState only reads these
 * caches, matching entries against a key from buildCacheKey. The poster helpers bound file and
 * pixel sizes and square-crop images, returning a given fallback on failure.
 */
package app.pelsaren

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.SystemClock
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonParser
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.runtime.P2
import gm.ClientConfigurator
import gm.CompanionVisuals
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest
import java.util.Properties
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.Unit

object OutfitStateCache {
    /**
     * Written by ensureInitialized, prefetchState and updateCurrentBundle, and cleared by reset.
     * resolveOutfitState falls back on it only when its key equals the current key.
     */
    val stateFlow = MutableStateFlow<WardrobeVisuals?>(null)
    /**
     * Held for the whole body of refreshState, IO loads included, so concurrent refreshes run one
     * at a time; a kotlinx Mutex is not reentrant, so refreshState must not be called from inside
     * its own lock.
     */
    private val mutex = Mutex()

    /**
     * Written under the mutex in refreshState but read without it by resolveOutfitState and
     * updateCurrentBundle, hence volatile; holds lease visuals or basic-poster visuals, matched by
     * their key.
     */
    @Volatile
    private var cachedState: WardrobeVisuals? = null

    /**
     * Decoded once by basicBundle and kept for the process lifetime; reset does not clear it.
     */
    private var bundledState: WardrobeVisuals? = null
    /**
     * Loaded once through WardrobeBundleCoroutine and, like bundledState, survives reset.
     */
    private var cachedCreamState: WardrobeVisuals? = null

    /**
     * Lease fetched by updateCurrentBundle with its chat-adjusted visuals; used only while
     * host.isLeaseValid still accepts the lease.
     */
    private var cachedPair: Pair<ActivationState, WardrobeVisuals>? = null

    // Key whose last load failed, and the time until which it is not retried.
    private var lastStateKey: String? = null
    /**
     * Elapsed-realtime milliseconds, set after every load attempt but consulted only when
     * lastStateKey equals the key being loaded.
     */
    private var retryDeadline = 0L

    // ──────────────────────────────────────────────────────────────────
    //  cropPoster – square-crop an image named by the skin's poster spec
    // ──────────────────────────────────────────────────────────────────

    @JvmStatic
    fun cropPoster(bitmap: Bitmap, skin: CompanionVisuals, loadImage: (WardrobeVisualImage) -> Bitmap?): Bitmap {
        // No chat-avatar spec means the input bitmap is returned unchanged.
        val poster = skin.chatAvatar ?: return bitmap
        // runCatching is inline, so `return bitmap` when loadImage gives null leaves cropPoster
        // directly; any exception thrown by loading, cropping or createBitmap also yields the
        // original bitmap.
        return runCatching {
            val source = loadImage(poster.image) ?: return bitmap
            val rect = poster.crop.computeCenterCrop(source.width, source.height)
            Bitmap.createBitmap(source, rect.x, rect.y, rect.size, rect.size)
        }.getOrDefault(bitmap)
    }

    // ──────────────────────────────────────────────────────────────────
    //  loadPresentationPoster – poster cropped by the manifest's
    //  "presentation" block; falls back on any failure
    // ──────────────────────────────────────────────────────────────────

    @JvmStatic
    @JvmName("decodePosterOrDefault")
    fun loadPresentationPoster(dir: File, fallback: Bitmap): Bitmap {
        return runCatching {
            // A .foce manifest wins over the plain one; a null from P2.h fails checkNotNull and so
            // yields the fallback.
            val encryptedManifest = File(dir, "manifest.json.foce").takeIf { it.isFile }
            val manifest = if (encryptedManifest != null) {
                String(checkNotNull(P2.h(encryptedManifest.path)), Charsets.UTF_8)
            } else {
                File(dir, "manifest.json").readText()
            }
            val crop = ResourceVerticalCrop.parseCrop(JsonParser.parseString(manifest).asJsonObject.getAsJsonObject("presentation"))
                ?: return fallback
            // Preference order: .foce before plain, and png before webp within each.
            val posterFile = listOf("poster.png.foce", "poster.webp.foce", "poster.png", "poster.webp")
                .asSequence()
                .map { File(dir, it) }
                .firstOrNull { it.isFile }
                ?: return fallback
            val bytes = if (posterFile.name.endsWith(".foce")) {
                checkNotNull(P2.h(posterFile.path))
            } else {
                posterFile.readBytes()
            }
            // Caps the raw bytes at 8 MiB (8 × 1024 × 1024); a failed check throws and lands in
            // getOrDefault.
            check(bytes.size <= 8388608)
            // Read the dimensions first so oversized images are never fully decoded.
            val bounds = BitmapFactory.Options()
            bounds.inJustDecodeBounds = true
            // With inJustDecodeBounds only outWidth/outHeight are filled and no bitmap is
            // returned; undecodable data leaves them at -1, which fails the next check.
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
            val width = bounds.outWidth
            val height = bounds.outHeight
            // Both sides must be 1–4096 and the area at most 8,000,000: 4000×2000 passes exactly,
            // while 4096×4096 (16,777,216 pixels) is rejected.
            check(width in 1..4096 && height in 1..4096 && width.toLong() * height <= 8_000_000L)
            val poster = checkNotNull(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
            val rect = crop.computeCenterCrop(poster.width, poster.height)
            // The crop rectangle is computed from the decoded size, and createBitmap takes size
            // for both sides, so the result is square.
            Bitmap.createBitmap(poster, rect.x, rect.y, rect.size, rect.size)
        }.getOrDefault(fallback)
    }

    // ──────────────────────────────────────────────────────────────────
    //  resolveInstalledDir – skin folder listed in installed.properties
    // ──────────────────────────────────────────────────────────────────

    @Throws(IOException::class)
    @JvmStatic
    @JvmName("findInstalledDir")
    fun resolveInstalledDir(root: File, skin: CompanionVisuals): File? {
        val properties = Properties()
        // A missing installed.properties throws FileNotFoundException, an IOException, which is
        // not caught here and reaches the caller.
        FileInputStream(File(root, "installed.properties")).use { properties.load(it) }
        // Looked up by the pack id; a pack with no entry gives null.
        val relativePath = properties.getProperty(skin.packId) ?: return null
        // canonicalFile resolves ".." and symbolic links before the prefix test, so "../other"
        // resolves outside the root and is rejected, and "." resolves to the root itself, which
        // also fails the separator-suffixed prefix.
        val dir = File(root, relativePath).canonicalFile
        // Entries that resolve outside the install root are ignored.
        return dir.takeIf { it.path.startsWith(root.canonicalPath + File.separator) }
    }

    // ──────────────────────────────────────────────────────────────────
    //  loadPoster – decode the first poster file found (max 8 MiB)
    // ──────────────────────────────────────────────────────────────────

    @JvmStatic
    @JvmName("loadPosterBitmap")
    fun loadPoster(dir: File): Bitmap? {
        val file = listOf("poster.png.foce", "poster.webp.foce", "poster.png", "poster.webp")
            .asSequence()
            .map { File(dir, it) }
            .firstOrNull { it.isFile }
            ?: return null
        // Checks the on-disk length before reading, so an empty file or one over 8 MiB returns
        // null without being read.
        if (file.length() !in 1L..8388608L) return null
        val bytes = if (file.name.endsWith(".foce")) {
            // A null from P2.h gives null.
            P2.h(file.path) ?: return null
        } else {
            file.readBytes()
        }
        // decodeByteArray returns null for undecodable data; the finally block zero-fills the
        // bytes whether decoding succeeded, failed or threw.
        try {
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } finally {
            bytes.fill(0)
        }
    }

    fun launchWithContext(owner: LifecycleOwner, context: Context, onResult: ((WardrobeVisuals?) -> Unit)?) {
        // Runs in the owner's lifecycleScope, so it is cancelled when the lifecycle is destroyed;
        // ensureInitialized fills the caches first and resolveOutfitState then only reads them.
        owner.lifecycleScope.launch {
            ensureInitialized(context)
            onResult?.invoke(resolveOutfitState(context))
        }
    }

    fun getWardrobePreviewIcon(context: Context): Int? {
        // Only the "xiaonuan" flavor has a preview icon. With entitlement it is the basic
        // portrait; otherwise it is the cream preview only when the active outfit id, or the id of
        // the catalog item it maps to, is "cream".
        if (context.flavorOf() != "xiaonuan") return null
        val host = WardrobeHost
        val activeOutfitId = host.getCurrentCharacter(context)
        return when {
            host.hasEntitlement(context) -> R.drawable.wardrobe_basic_portrait
            activeOutfitId != "cream"
                && WardrobeCatalogCache.INSTANCE.findItem(activeOutfitId)?.id != "cream" -> null
            else -> R.drawable.wardrobe_cream_call_preview
        }
    }

    // ── Reset all cached state ──
    fun reset() {
        // bundledState, cachedCreamState and retryDeadline are kept; with lastStateKey null the
        // deadline is never consulted.
        cachedState    = null
        cachedPair     = null
        lastStateKey   = null
        stateFlow.value = null
    }

    // ── Chat option pref keys ──
    private const val CHAT_PREFS      = "wardrobe-chat-options-v1"
    /**
     * Pref keys are keyFor plus a suffix, so outfit "cream" under flavor "xiaonuan" stores
     * "xiaonuan|cream-background" and "xiaonuan|cream-bubble".
     */
    private const val CHAT_BACKGROUND = "-background"
    private const val CHAT_BUBBLE     = "-bubble"


    // ──────────────────────────────────────────────────────────────────
    //  applyChatOptions – hides background/bubble for the basic
    //  appearance, otherwise applies the user's stored choices
    // ──────────────────────────────────────────────────────────────────

    fun applyChatOptions(context: Context, outfit: String, p: WardrobeVisuals): WardrobeVisuals {
        if (p.isBasicAppearance) {
            // The basic appearance forces both flags off regardless of stored choices.
            return p.copy(chatBackgroundEnabled = false, bubbleEnabled = false)
        }
        val k = keyFor(context, outfit)
        // Missing preferences default both options to true.
        val pao = context.getSharedPreferences(CHAT_PREFS, Context.MODE_PRIVATE)
        return p.copy(
            chatBackgroundEnabled = pao.getBoolean("$k$CHAT_BACKGROUND", true),
            bubbleEnabled = pao.getBoolean("$k$CHAT_BUBBLE", true),
        )
    }

    // ──────────────────────────────────────────────────────────────────
    //  resolveOutfitState – pick the best WardrobeVisuals to display
    // ──────────────────────────────────────────────────────────────────

    fun resolveOutfitState(context: Context): WardrobeVisuals? {
        // Never loads anything: it only chooses among cachedState, stateFlow, bundledState and
        // cachedPair, so results depend on an earlier refreshState or updateCurrentBundle.
        val host = WardrobeHost
        val activeLease = host.getLeaseState(context)
        // The key changes with lease, entitlement or flavor, so an entry cached for another lease
        // or character never matches.
        val nextKey = buildCacheKey(context, activeLease)

        // With a lease, a matching cachedState gets chat options reapplied on each call; otherwise
        // a matching stateFlow value is used as stored.
        val current = activeLease
            ?.let { lease ->
                cachedState?.takeIf { it.key == nextKey }
                    ?.let { applyChatOptions(context, lease.second.release.outfitId, it) }
            }
            ?: stateFlow.value?.takeIf { it.key == nextKey }

        // With entitlement, a basic-appearance entry wins; otherwise the bundled art is returned
        // under "<key>:bundled", or null if basicBundle has not run yet.
        if (host.hasEntitlement(context)) {
            current?.takeIf { it.isBasicAppearance }?.let { return it }
            return bundledState?.copy(key = "$nextKey:bundled")
        }

        if (activeLease != null && current != null) return current

        // The pinned pair counts only while its lease is valid and, when a lease is active, only
        // for the same release.
        val pinned = cachedPair
            ?.takeIf {
                host.isLeaseValid(context, it.first)
                    && (activeLease == null || activeLease.second.release == it.first.release)
            }
            ?.second
        if (pinned != null) return pinned

        // Here a non-null current implies no active lease (that case returned above), so it is
        // returned only while the host is not yet prepared.
        return current?.takeIf { activeLease != null || !host.isPreparedReady(context) }
    }

    private fun buildCacheKey(context: Context, lease: Pair<File, ActivationState>?): String {
        // Three key forms: a lease hash, the basic key built from profile and default outfit, or
        // the flavor-scoped cream key.
        if (lease != null) return computeKeyHash(lease)
        if (WardrobeHost.hasEntitlement(context)) {
            val m = SkinManager
            val basic = m.getDefaultProfile(context)
            return "basic-bundled-v1:${basic?.basicOutfitId}:${keyFor(context, m.getDefaultOutfit(context))}"
        }
        return "${context.flavorOf()}:cream-bundled-v1:${keyFor(context, "cream")}"
    }

    // ──────────────────────────────────────────────────────────────────
    //  computeKeyHash – deterministic cache key from lease state
    // ──────────────────────────────────────────────────────────────────

    private fun computeKeyHash(lease: Pair<File, ActivationState>): String {
        val (file, message) = lease
        // Session, release id and path are joined without separators before hashing, so the key is
        // stable for the same inputs across processes.
        val raw = "${message.session}${message.release.releaseId}${file.path}"
        // SHA-256 gives 32 bytes; "%02x" turns each into two lowercase hex digits (a byte of -1
        // becomes "ff"), for a 64-character key.
        return MessageDigest.getInstance("SHA-256").digest(raw.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }

    // ──────────────────────────────────────────────────────────────────
    //  refreshState – suspendable state refresh (loads on IO)
    // ──────────────────────────────────────────────────────────────────

    suspend fun refreshState(context: Context): WardrobeVisuals? {
        return mutex.withLock {
            val host = WardrobeHost
            val lease = host.getLeaseState(context)

            if (!host.hasEntitlement(context)) {
                if (lease == null) {
                    // Without a lease, a still-valid pinned pair is returned as is.
                    cachedPair?.takeIf { host.isLeaseValid(context, it.first) }?.let { return it.second }
                    // A prepared host without a lease gets the cache-only answer instead of a
                    // load.
                    if (host.isPreparedReady(context)) return resolveOutfitState(context)
                    // No lease, so lease visuals cached earlier no longer apply.
                    cachedState = null
                    if (context.flavorOf() != "xiaonuan") return null
                    val bundleKey = buildCacheKey(context, null)
                    // The cream bundle is loaded once on IO and memoized.
                    val bundle = cachedCreamState ?: withContext(Dispatchers.IO) {
                        WardrobeBundleCoroutine(context, null).invokeSuspend(Unit) as WardrobeVisuals
                    }.also { cachedCreamState = it }
                    // After the suspension, a lease that appeared or a changed key (for example a
                    // new flavor) discards the result.
                    if (host.getLeaseState(context) != null || bundleKey != buildCacheKey(context, null)) return null
                    // The bundle gets the current key so resolveOutfitState can later match it
                    // through stateFlow.
                    return applyChatOptions(context, "cream", bundle.copy(key = bundleKey))
                }

                val (file, message) = lease
                val key = computeKeyHash(lease)
                cachedState?.takeIf { it.key == key }?.let {
                    return applyChatOptions(context, message.release.outfitId, it)
                }
                // A failed load is not retried for 30 s (guard against tight loops)
                if (lastStateKey == key && SystemClock.elapsedRealtime() < retryDeadline) return null

                // The lock stays held during this IO load.
                val loaded = withContext(Dispatchers.IO) {
                    loadLeaseVisuals(context, file, message)
                }
                // If the lease changed during the load, the result is dropped rather than cached
                // under a stale key.
                if (host.getLeaseState(context) != lease) {
                    cachedState = null
                    return null
                }
                // A null result is cached too; a load failing at elapsed 100,000 ms makes the same
                // key return null until 130,000 ms, while a success clears lastStateKey.
                cachedState = loaded
                lastStateKey = if (loaded != null) null else key
                retryDeadline = SystemClock.elapsedRealtime() + 30_000L
                return loaded?.let { applyChatOptions(context, message.release.outfitId, it) }
            }

            // Paid basic appearance: always anchored to the bundled default art.
            val key = buildCacheKey(context, lease)
            // Entitled path: the basic bundle is decoded once on IO and memoized.
            val bundle = bundledState ?: withContext(Dispatchers.IO) {
                basicBundle(context)
            }.also { bundledState = it }
            // Entitlement, lease and key are all rechecked after the suspension; any change
            // returns null.
            if (!host.hasEntitlement(context)
                || host.getLeaseState(context) != lease
                || key != buildCacheKey(context, lease)
            ) return null

            // The ":bundled" suffix keeps this key distinct from the poster-based visuals cached
            // under the plain key.
            val bundled = bundle.copy(key = "$key:bundled")
            // Without a lease, or when the lease's outfit is not a basic outfit, the bundled art
            // is the answer.
            if (lease == null || !SkinManager.isBasicOutfit(context, lease.second.release.outfitId)) return bundled

            cachedState?.takeIf { it.isBasicAppearance && it.key == key }?.let { return it }
            // After a recent failure for this key, the bundled art is returned without another
            // attempt.
            if (lastStateKey == key && SystemClock.elapsedRealtime() < retryDeadline) return bundled

            val (file, message) = lease
            // visualsOf parses the catalog, resolveInstalledDir uses the lease file as root,
            // loadPoster reads the raw poster and loadPresentationPoster crops it with that source
            // as fallback; any null makes poster null, and JSON or properties exceptions are not
            // caught here.
            val poster = withContext(Dispatchers.IO) {
                visualsOf(message)?.let { resolveInstalledDir(file, it) }?.let { dir ->
                    loadPoster(dir)?.let { source ->
                        val bitmap = loadPresentationPoster(dir, source)
                        // Width over height of the cropped image: 1.0 for a square crop, 0.667
                        // when an 800×1200 source is returned as fallback.
                        PosterBundle(bitmap.width.toFloat() / bitmap.height, bitmap, source)
                    }
                }
            }
            if (!host.hasEntitlement(context) || host.getLeaseState(context) != lease) return null

            // The poster fills wallpaper, call background and card image under the plain key;
            // everything else comes from the bundle.
            val visuals = poster?.let {
                bundle.copy(
                    key = key,
                    wallpaper = it.bitmap,
                    callBackground = it.bitmap,
                    cardImage = it.bitmap,
                )
            }
            cachedState = visuals
            lastStateKey = if (visuals != null) null else key
            retryDeadline = SystemClock.elapsedRealtime() + 30_000L
            // The value of withLock: the poster visuals, or the bundled art when none were built.
            visuals ?: bundled
        }
    }

    suspend fun ensureInitialized(context: Context) {
        runCatching {
            // A true result means updateCurrentBundle already published state, so no waiting or
            // refresh is needed.
            if (updateCurrentBundle(context)) return
            val privacyVersion = context.applicationContext
                .getSharedPreferences("pelsaren_prefs", Context.MODE_PRIVATE)
                .getInt("privacy_policy_version", 0)
            // Only when the stored privacy version is at least 3, it polls every 25 ms for up to
            // 1200 ms (about 48 checks) for the host to be prepared.
            if (privacyVersion >= 3) {
                // Wait briefly for the host to prepare; running out of time is not an error.
                runCatching {
                    withTimeout(1200L) {
                        while (!WardrobeHost.isPreparedReady(context)) delay(25)
                    }
                }.exceptionOrNull()?.let {
                    // TimeoutCancellationException is a CancellationException, so it is excluded
                    // explicitly; any other cancellation is rethrown.
                    if (it is CancellationException && it !is TimeoutCancellationException) throw it
                }
            }
            if (updateCurrentBundle(context)) return
            // Same 1200 ms limit as above: ends when a lease appears, the host stops being
            // prepared, the time runs out, or the coroutine is cancelled.
            withTimeoutOrNull(1200L) {
                while (WardrobeHost.isPreparedReady(context) && WardrobeHost.getLeaseState(context) == null) {
                    delay(25)
                }
            }
            // The outer runCatching swallows every non-cancellation failure, so a failed refresh
            // leaves stateFlow unchanged.
            stateFlow.value = refreshState(context)
        }.exceptionOrNull()?.let {
            // Cancellation is rethrown so the enclosing scope still cancels.
            if (it is CancellationException) throw it
        }
    }

    suspend fun prefetchState(context: Context) {
        // Same order as ensureInitialized but with no waiting and no exception handling.
        if (!updateCurrentBundle(context)) {
            stateFlow.value = refreshState(context)
        }
    }

    suspend fun updateCurrentBundle(context: Context): Boolean {
        val host = WardrobeHost
        val lease = host.getLeaseState(context)
        // The active lease already has matching cached visuals, so true is returned and stateFlow
        // is left as it is.
        if (lease != null && cachedState?.key == computeKeyHash(lease)) return true
        val fileLease = host.fetchLease(context) ?: return false
        // A null fetch or a null load returns false and leaves the caches untouched.
        val value = withContext(Dispatchers.IO) { host.loadVisuals(context, fileLease) } ?: return false
        // Validity is checked after the load because the lease can expire while it runs.
        if (!host.isLeaseValid(context, fileLease)) return false
        val applied = applyChatOptions(context, fileLease.release.outfitId, value)
        // Pins the lease for resolveOutfitState and refreshState and publishes the visuals at
        // once.
        cachedPair = Pair(fileLease, applied)
        stateFlow.value = applied
        return true
    }

    /** Visuals of a lease's installed pack under [root] (WardrobeImageLoader), keyed by the lease. */
    fun loadLeaseVisuals(context: Context, root: File, lease: ActivationState): WardrobeVisuals? =
        WardrobeImageLoader(lease, root, computeKeyHash(Pair(root, lease)), context, null).invokeSuspend(Unit) as WardrobeVisuals?

    /** The companion visuals block of the lease's catalog; null when it has none. */
    private fun visualsOf(lease: ActivationState): CompanionVisuals? =
        ClientConfigurator.parseCompanionVisuals(JsonParser.parseString(lease.catalogJson).asJsonObject)

    /** Bundled art of the paid basic appearance: the basic portrait on every surface. */
    private fun basicBundle(context: Context): WardrobeVisuals {
        // checkNotNull turns a failed resource decode into IllegalStateException. The same bitmap
        // fills every portrait slot, and callers replace the "basic-bundled" key with
        // "<key>:bundled".
        val portrait = checkNotNull(BitmapFactory.decodeResource(context.resources, R.drawable.wardrobe_basic_portrait))
        // Mask 0x1400: chat and floating avatar both take the avatar; the enabled flags stay false
        // (basic appearance shows neither chat background nor bubble).
        return WardrobeVisuals("basic-bundled", portrait, portrait, null, WardrobeBubble("#FFF2EC", "#694942", "#E7CAC1"),
            "basic-chat-v1", true, portrait, null, null, null, 0x1400)
    }

    /** Chat-option key of an outfit, scoped by the current character. */
    private fun keyFor(context: Context, outfit: String): String = "${context.flavorOf()}|$outfit"

    /**
     * Every flavor check and pref key goes through this one lookup.
     */
    private fun Context.flavorOf(): String = ActivityUtilsKt.flavorOf(this)
}

/** The cropped poster with the ratio it ended up with and the uncropped source. */
private class PosterBundle(val aspectRatio: Float, val bitmap: Bitmap, val source: Bitmap)

/** The basic appearance's visuals carry the basic card flag. */
private val WardrobeVisuals.isBasicAppearance: Boolean
    get() = basicCard

/**
 * A copy with the given values; wallpaper is the home hero, callBackground the call portrait and
 * cardImage the avatar. Every other field keeps its value.
 */
private fun WardrobeVisuals.copy(
    key: String = this.key,
    chatBackgroundEnabled: Boolean = this.chatBackgroundEnabled,
    bubbleEnabled: Boolean = this.bubbleEnabled,
    wallpaper: Bitmap = this.homeHero,
    callBackground: Bitmap = this.callPortrait,
    cardImage: Bitmap = this.avatar,
): WardrobeVisuals =
    WardrobeVisuals(key, cardImage, wallpaper, chatBackground, bubble, chatBackgroundEnabled, bubbleEnabled,
        chatBackgroundKey, basicCard, callBackground, chatAvatar, homeHeroCrop, floatingAvatar)

