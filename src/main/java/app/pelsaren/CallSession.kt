/*
 * Builds a call session that ties a consent-gated wardrobe credential to lease acquisition, a
 * preview controller and a wardrobe lookup, all wired through lambdas that call back into
 * createCacheKey, processId, resolveSession and consumeEntitlement. Each instance registers itself
 * in the shared weak-reference list `sessions` during construction and removes itself on close, so
 * consumeEntitlement can invalidate state in every live session for the same user, base URL and
 * environment. Construction and close must run on the main thread, and the coroutine scope runs on
 * the main dispatcher. close bumps generation and marks the session closed, after which
 * createCacheKey returns null and dependent lookups stop matching.
 */
package app.pelsaren

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.SurfaceView
import android.view.TextureView
import android.widget.ImageView
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import java.io.File
import java.lang.ref.WeakReference
import java.security.MessageDigest
import java.security.PublicKey
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList

class CallSession(
    internal val context: Context,
    cardTokens: Map<String, PublicKey>,
    imageView: ImageView? = null,
    textureView: TextureView? = null,
    surfaceView: SurfaceView? = null,
    clip: ClipMode = ClipMode.NONE,
    @JvmField val debugMode: Boolean = false,
    private val localOnly: Boolean = false,
    internal val callbacks: Callbacks,
) : AutoCloseable {
    /**
     * Fails fast unless constructed on the main thread, and rejects debugMode combined with
     * localOnly.
     */
    init {
        check(Looper.myLooper() == Looper.getMainLooper())
        require(!(debugMode && localOnly))
        require(ENVIRONMENT == "production" || ENVIRONMENT == "sandbox")
        require(ENVIRONMENT == "production")
    }
    /**
     * Bumped by close; createCacheKey embeds it in each credential and requestAuthorization passes
     * it as the lease gate.
     */
    @JvmField @Volatile
    var generation = 1L
    /**
     * SupervisorJob keeps one failing child from cancelling its siblings; the whole scope is
     * cancelled in close.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    internal val entries = LinkedHashMap<String, Any>()

    // 优先使用开机 ID，读取失败时退回随机进程 ID。
    val processId =
        runCatching { File("/proc/sys/kernel/random/boot_id").readText().trim() }
            .getOrDefault("process-" + UUID.randomUUID())
    private val clock = InstallationId()
    internal val catalog = CatalogRepository(cardTokens.toMap())
    val backdropStore = WardrobeAuthorizationCache(context, catalog, clock)
    internal val retryTracker = RetryTracker(1)
    /**
     * The repository receives suppliers rather than values, so each call re-reads the current
     * credential, access token and process id.
     */
    @JvmField val sessionRepository =
        SessionRepository(
            { createCacheKey() },
            { PelsaRenCore.accessToken(context) },
            clock,
            catalog,
            { processId },
        )
    /**
     * CROP maps to a circular clip and every other ClipMode to none; lease renewal for preview
     * frames is routed back through resolveSession.
     */
    internal val companionController =
        WardrobePreviewController(
            context,
            imageView,
            textureView,
            surfaceView,
            if (clip == ClipMode.CROP) ClipShape.CIRCLE else ClipShape.NONE,
            Finishable { createCacheKey() },
            Finishable { processId },
            SingleArgCallback { consumeEntitlement(it as String) },
            leaseRenewer { frame -> resolveSession(frame.session, frame.release, frame.entitlementVersion) },
            debugMode,
        )
    /** The preview controller under the name Java callers read. */
    @JvmField val previewController: WardrobePreviewController = companionController
    /** The session's own playback (a preview's, never shared with a live call). */
    @JvmField val playback = CallPlayback()
    /**
     * Authorization requests for a release go through requestAuthorization, and the visible-item
     * list comes from getVisibleItems.
     */
    val lookup =
        LookupRepository(
            WardrobePackManager(context, { createCacheKey() }, { processId }),
            companionController,
            { outfit: WardrobeRelease -> requestAuthorization(outfit) },
            { getVisibleItems() },
        )
    @Volatile internal var closed = false
    private var lastCompanionCheck = 0L

    /**
     * Runs after every property above is initialised, so createCacheKey can already read the
     * consent state and the device id.
     */
    init {
        sessions.add(WeakReference(this))
        lookup.setCredential(createCacheKey())
    }
    /**
     * Pack ids for which prefetchCompanion has already played the fallback in this session.
     */
    private val reportedKeys = LinkedHashSet<String>()

    override fun close() {
        check(Looper.myLooper() == Looper.getMainLooper())
        // A second close is a no-op, so generation is bumped only once.
        if (closed) return
        if (debugMode) SharedPreview.clear()
        generation++
        lookup.setCredential(null)
        closed = true
        companionController.close()
        // Cancels coroutines launched in this session's scope, including in-flight resolveSession
        // calls started from it.
        scope.cancel()
        sessions.removeAll { it.get() === this }
    }

    /** 空闲时按 30–45 秒的随机间隔轮换一个可用的动作动画。 */
    fun rotateIdleVisual() {
        val controller = companionController
        check(!controller.isClosed)
        // Does nothing unless a playable current item is visible, unpaused and not switching, and
        // no rotation job is running.
        val current = controller.current ?: return
        if (!controller.isPlayable(current) || !controller.isVisible() || controller.isPaused || controller.isSwitching) return
        if (controller.rotationJob?.isActive == true) return
        val player = controller.player ?: return
        // Collects the union of the "capabilities" arrays across all packs in the current item's
        // JSON, which limits the animations that may be picked.
        val packs = JsonParser.parseString(current.json).asJsonObject.getAsJsonArray("packs")
        val capabilities = ArrayList<String>()
        for (pack in packs) {
            val names = pack.asJsonObject.getAsJsonArray("capabilities")
            capabilities.addAll(names.map { it.asString })
        }
        val allowed = capabilities.toSet()
        val rotation = controller.idleRotation
        val now = SystemClock.elapsedRealtime()
        val currentAnimation = player.currentAnimation()
        val names = player.animationNames()
        val nextAt = rotation.nextAt
        val next: String?
        if (nextAt != null) {
            // A pick happens only once the deadline has passed and the player is in an idle state;
            // otherwise the current deadline is kept.
            if (now >= nextAt && VoiceStates.isIdleState(currentAnimation)) {
                // Idle, talk, bridge and "opening" animations are excluded, so only action
                // animations rotate in.
                val candidates =
                    names.filter {
                        it in allowed && !it.startsWith("idle") && !it.startsWith("talk") &&
                            !it.startsWith("ocean_bridge_") && it != "opening"
                    }
                if (candidates.isNotEmpty()) {
                    // Avoids repeating the previous pick unless it is the only candidate; for
                    // example, candidates [wave] with lastPick wave still yields wave.
                    val fresh = candidates.filter { it != rotation.lastPick }
                    next = (if (fresh.isNotEmpty()) fresh else candidates).random(rotation.random)
                    rotation.lastPick = next
                    // nextLong's upper bound is exclusive, so the next deadline falls between
                    // 30000 and 45000 ms after now.
                    rotation.nextAt = now + rotation.random.nextLong(30000L, 45001L)
                } else {
                    next = null
                }
            } else {
                next = null
            }
        } else {
            // The first call only arms the timer, so no animation plays until at least 30 seconds
            // later.
            rotation.nextAt = now + rotation.random.nextLong(30000L, 45001L)
            next = null
        }
        if (next != null) player.play(next, false)
    }

    fun prefetchCompanion() {
        if (debugMode) return
        lookup.refresh()
        val resolved = lookup.resolved() ?: return
        // The pack id of the resolved entry; the fallback below plays only if some status for this
        // pack is available.
        val currentPackId = resolved.second.entry.packId()
        val statuses = lookup.statuses()
        if (statuses.isEmpty()) return
        if (statuses.none { it.entry.packId() == currentPackId && it.isAvailable }) return
        // LinkedHashSet.add returns false for a known id, so the fallback plays at most once per
        // pack id per session.
        if (reportedKeys.add(currentPackId)) companionController.playFallback(resolved.first)
    }

    /** 伴宠在线视觉查询，最多每 15 分钟触发一次。 */
    suspend fun checkCompanionVisuals() {
        val resolved =
            synchronized(lookup) {
                val key = lookup.pendingKey ?: lookup.selectedKey
                if (key == null) {
                    null
                } else {
                    // Uses the pending key before the selected one, and ignores state whose
                    // session differs from the lookup's current credential.
                    lookup.states[key]?.state?.takeIf { it.session == lookup.credential }
                }
            }
        if (resolved == null) return
        val now = SystemClock.elapsedRealtime()
        val earliest = resolved.leaseSessionId + VISUAL_REFRESH_INTERVAL_MS
        // Both the per-session throttle and the state's own timestamp must have passed.
        if (now < maxOf(lastCompanionCheck, earliest)) return
        // For example, a check at 1,000,000 ms blocks the next one until 1,900,000 ms.
        lastCompanionCheck = now + VISUAL_REFRESH_INTERVAL_MS
        val fields = JsonParser.parseString(resolved.catalogJson).asJsonObject
        if (!fields.has("companionVisuals")) return
        try {
            lookup.refreshRemote()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // 刷新失败时保留当前视觉
        }
    }

    /** 权益被消耗后，清理同一账号下各会话及磁盘上的相关缓存。 */
    fun consumeEntitlement(entitlement: String) {
        EntitlementLog.onConsume()
        // Without a credential nothing is cleared, not even the shared preview.
        val key = createCacheKey() ?: return
        val shared = SharedPreview.current?.second
        if (shared != null) {
            val credential = shared.credential
            // The shared preview is cleared only when its account and entitlement both match.
            if (credential.userId == key.userId && credential.baseUrl == key.baseUrl &&
                credential.environment == key.environment && shared.entry.entitlement == entitlement
            ) {
                SharedPreview.clear()
            }
        }
        // Every live session on the same account is affected, including this one.
        sessions.forEach { weak ->
            val session = weak.get() ?: return@forEach
            val other = session.createCacheKey() ?: return@forEach
            if (other.userId != key.userId || other.baseUrl != key.baseUrl ||
                other.environment != key.environment
            ) {
                return@forEach
            }
            synchronized(session.retryTracker) {
                // Incrementing the cursor makes tickets taken earlier by resolveSession stale, so
                // a lease fetched concurrently for this entitlement is not committed.
                session.retryTracker.cursors[entitlement] = (session.retryTracker.cursors[entitlement] ?: 0L) + 1
                session.retryTracker.invalidated.add(entitlement)
            }
            val activeId = session.companionController.current?.entry?.entitlement
            // Releases the prepared visual key when the entitlement is active, or when it is only
            // prepared.
            when {
                activeId != entitlement -> {
                    val preparedId = session.companionController.prepared?.entry?.entitlement
                    if (preparedId == entitlement) session.companionController.releasePreparedVisualKey()
                }
                else -> session.companionController.releasePreparedVisualKey()
            }
            session.lookup.invalidate(entitlement)
        }
        val cacheKey = backdropStore
        // Disk deletions run under the cache's shared lock; the whole backdrop directory is
        // removed regardless of account.
        synchronized(WardrobeAuthorizationCache.lock) {
            WardrobeFiles.delete(cacheKey.context, key, entitlement)
            File(cacheKey.context.cacheDir, "call-room-backdrops-v1").deleteRecursively()
            // Cached files for this entitlement are named by the lowercase hex SHA-256 of its
            // UTF-8 bytes followed by a dash.
            val hash =
                MessageDigest.getInstance("SHA-256").digest(entitlement.toByteArray(Charsets.UTF_8))
                    .joinToString("") { "%02x".format(it) }
            cacheKey.directoryFor(key).listFiles()?.filter { it.name.startsWith("$hash-") }?.forEach { it.delete() }
        }
    }

    fun reset() {
        if (debugMode) SharedPreview.clear()
        synchronized(lookup) {
            // Bumping the revision while holding the lookup lock invalidates selection work that
            // started before the reset.
            lookup.revision += 1L
            lookup.selectedKey = null
            lookup.pendingKey = null
            lookup.previewController.releasePreparedVisualKey()
        }
    }

    fun getVisibleItems(): ArrayList<WardrobeStatus> {
        lookup.refresh()
        val statuses = lookup.statuses()
        val result = ArrayList<WardrobeStatus>(statuses.size)
        for (status in statuses) {
            // An owned item counts as active only when its pack id matches the playable current
            // item and a player exists.
            val active =
                if (status.isOwned) {
                    val packId = status.entry.packId()
                    val controller = companionController
                    val activeId =
                        controller.current
                            ?.takeIf { controller.isPlayable(it) }
                            ?.takeIf { controller.player != null }
                            ?.entry
                            ?.packId()
                    packId == activeId
                } else {
                    false
                }
            result.add(status.copy(isActive = active))
        }
        return result
    }

    suspend fun requestAuthorization(outfit: WardrobeRelease): Any? =
        withContext(Dispatchers.Main.immediate) {
            val key = createCacheKey() ?: return@withContext null
            // Uses the current generation as the gate, so a lease requested before close is tied
            // to the old generation.
            resolveSession(key, outfit, generation)
        }

    suspend fun refreshAsync(): List<Pair<WardrobeRelease, Boolean>> =
        withContext(Dispatchers.Main.immediate) { lookup.refreshRemote() }

    suspend fun resolveSession(
        key: WardrobeSession,
        manifest: WardrobeRelease,
        gate: Long,
    ): ActivationState {
        // Local-only mode skips ticket tracking, cache saving and cache fallback entirely.
        if (localOnly) return sessionRepository.acquireLease(key, manifest, gate, true)
        // Snapshots the entitlement's cursor so a consumeEntitlement call during the network fetch
        // can be detected.
        val ticket = synchronized(retryTracker) {
            Ticket(manifest.entitlement, retryTracker.cursors[manifest.entitlement] ?: 0L)
        }
        val failure: Exception =
            try {
                val fresh = sessionRepository.acquireLease(key, manifest, gate, false)
                // A failed check here is an IllegalStateException, which the generic catch below
                // turns into the failure, so the cached path is tried.
                check(retryTracker.isCurrent(ticket)) { "Authorization changed during refresh" }
                try {
                    withContext(Dispatchers.IO) { backdropStore.save(key, fresh) }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // 写入缓存失败不影响本次结果
                }
                // The credential must still equal the key and the ticket must commit; otherwise
                // the fresh lease is discarded and the code falls through to the cache.
                check(createCacheKey() == key && retryTracker.commitTicket(ticket))
                return fresh
            } catch (e: CancellationException) {
                throw e
            } catch (e: WardrobeAccessRevokedException) {
                consumeEntitlement(manifest.entitlement)
                throw e
            } catch (e: Exception) {
                e
            }
        // 在线获取失败时退回缓存的授权
        check(createCacheKey() == key && retryTracker.isUnchanged(ticket))
        val cached = withContext(Dispatchers.IO) {
            backdropStore.loadLease(key, manifest, SystemClock.elapsedRealtime(), processId, gate)
        }
        // Re-checked after the IO load because a consumption or close may have happened while it
        // ran; the original failure is thrown otherwise.
        if (cached != null && retryTracker.isUnchanged(ticket) && createCacheKey() == key) {
            return cached
        }
        throw failure
    }

    /** The current wardrobe credential (createCacheKey under the name the preview controller's supplier calls). */
    fun session(): WardrobeSession? = createCacheKey()

    fun createCacheKey(): WardrobeSession? {
        if (closed) return null
        // Consent requires stored policy version 3 or higher, an accepted agreement and, when a
        // record is needed, a stored consent timestamp.
        val explicitConsent =
            context.applicationContext.getSharedPreferences("pelsaren_prefs", 0)
                .getInt("privacy_policy_version", 0) >= 3 &&
                context.isAgreementAccepted() &&
                (!context.needsConsentRecord() || ConsentStore.consentTimestamp(context) != null)
        if (!explicitConsent) return null
        if (ENVIRONMENT == "sandbox") return null
        val deviceId = context.deviceIdOrNull() ?: return null
        // Returns null, never a partial key, when consent, the environment or the device id is
        // missing.
        return WardrobeSession(generation, deviceId, "https://api.callroom.example".trim().trimEnd('/'), ENVIRONMENT)
    }

    companion object {
        private const val ENVIRONMENT = "production"
        private const val VISUAL_REFRESH_INTERVAL_MS = 900_000L
        /**
         * Holds weak references, so a session that was never closed can still be collected,
         * leaving a cleared entry that consumeEntitlement skips.
         */
        @JvmField val sessions = CopyOnWriteArrayList<WeakReference<CallSession>>()
    }
}
