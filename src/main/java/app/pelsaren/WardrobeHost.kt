/*
 * Tracks the signed-in account's wardrobe state and persists its outfit choice. Account and lease
 * keys are SHA-256 hex digests of base URL, environment and user id. A primary CallSession serves
 * one account and character and is rebuilt through getSession, which runs only on the main looper.
 * A secondary session serves one account and is read for download progress. Each rebuild or outfit
 * switch bumps generation and cancels switchJob, so coroutines started earlier compare their
 * captured generation and stop. Activated downloads go into a per-account preference set until
 * PreviewLoader reports them ready, and initialize replays that set.
 */
package app.pelsaren

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.SurfaceView
import android.view.TextureView
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.Base64

object WardrobeHost {
    /**
     * SupervisorJob keeps one failing child from cancelling the scope or its siblings.
     * Main.immediate starts a launch inline when the caller is already on the main thread.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** Bumped whenever the primary session or its pending work is replaced. */
    var generation = 0L
    /**
     * Holds the hashed account key the primary session was built for, not a raw user id.
     * getSession compares it with getAccountKey to spot an account change.
     */
    var currentUser: String? = null
    var session: CallSession? = null
    /**
     * getSession rebuilds the primary session when this differs from the character
     * CharacterSelection reports.
     */
    var currentCharacter = "xiaonuan"
    /**
     * The secondary session is keyed by account only, so a character change keeps it alive.
     */
    var secondaryUser: String? = null
    var secondarySession: CallSession? = null
    /**
     * Set by initialize, getSession and getSecondarySession. While it is null, persistSelection
     * and onEntitlementActivated return without writing.
     */
    @JvmField var appContext: Context? = null
    /**
     * Latest coroutine that wears a restored or default outfit on the primary session. It is
     * cancelled before every switch, reset or rebuild.
     */
    var switchJob: Job? = null

    /** True while the default "cream" outfit is selected instead of a stored release. */
    var switching = false
    /**
     * switchItem sets this once it finishes with the same generation, session and account, whether
     * or not wearing succeeded. A rebuild clears it.
     */
    var choiceMade = false
    /**
     * Last release persistSelection saw, where null stands for the default outfit. It lets
     * repeated callbacks with an unchanged selection skip the preference write.
     */
    var lastSelection: WardrobeRelease? = null
    var pendingPrepare: MediaSurfaceBinding? = null
    /**
     * isPreparedReady reads this. initialize sets it after its session setup block runs, even when
     * that block threw.
     */
    var initialized = false
    /**
     * elapsedRealtime of the last default-outfit attempt in refreshSelection. A rebuild resets it
     * to 0 so the next attempt is not throttled.
     */
    var lastPrepareTime = 0L
    val pendingKeys = LinkedHashSet<String>()

    /**
     * The first callback records a query as a pending download (contract = true). The second
     * removes it, but only when the loader reports it ready.
     */
    val outfitStore = PreviewLoader(
        scope,
        { query: OrderQuery -> onEntitlementActivated(query, true) },
        { query: OrderQuery, ready: Boolean ->
            if (ready) {
                // A not-ready result leaves the entry stored, so resumePendingDownloads enqueues
                // it again on the next initialize.
                onEntitlementActivated(query, false)
            }
        }
    )

    /**
     * User-facing result text written by resetToDefaultOutfit and switchItem.
     */
    var switchMessage = ""

    init {
        // Runs on first access of the object, so the loader starts before any caller can enqueue.
        scope.launch { outfitStore.start() }
    }

    /**
     * Account key used for local leases; also accepts users who agreed to an older privacy policy.
     */
    fun getLeaseKey(context: Context): String? {
        // Below policy version 3, the user still gets a key unless the version is 0 or less and
        // the policy was never accepted. For example, version 2 passes, while version 0 with
        // accepted = false returns null.
        if (context.applicationContext.getSharedPreferences("pelsaren_prefs", 0)
                .getInt("privacy_policy_version", 0) < 3
        ) {
            val preferences = context.applicationContext.getSharedPreferences("pelsaren_prefs", 0)
            val version = preferences.getInt("privacy_policy_version", 0)
            val accepted = preferences.getBoolean("privacy_policy_accepted", false)
            // Inside this branch version is below 3, so only the second clause can be true.
            if (version >= 3 || version <= 0 && !accepted) {
                return null
            }
        }
        // Unlike getAccountKey, a guest never gets a lease key, even with a local account.
        if (PelsaRenCore.isLoggedIn(context) && !PelsaRenCore.isGuest(context)) {
            val userId = PelsaRenCore.userId(context) ?: return null
            // SHA-256 of "baseUrl|environment|userId" as lowercase hex
            val bytes = ("https://api.service.example".trim().trimEnd('/') + "|production|" + userId)
                .toByteArray(Charsets.UTF_8)
            val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
            // Each byte becomes two lowercase hex digits, so the key is always 64 characters. It
            // matches getAccountKey for the same user.
            return digest.joinToString("") { "%02x".format(it) }
        }
        return null
    }

    /**
     * True only when all of these hold: no default switch is pending, the lease's own credential
     * hashes to this device's key, the saved selection equals the lease's release, and the lease
     * accepts the current boot time and LeaseStore.bootId. Without a lease key it returns false.
     */
    fun isLeaseValid(context: Context, lease: ActivationState): Boolean {
        val key = getLeaseKey(context) ?: return false
        var valid = false
        // While cream is selected, no stored lease may count as active.
        if (!switching) {
            val credential = lease.session
            // Hashes the credential the same way getLeaseKey does. A lease written for another
            // user, base URL or environment therefore yields a different digest.
            val bytes = (credential.baseUrl + "|" + credential.environment + "|" + credential.userId)
                .toByteArray(Charsets.UTF_8)
            val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
            // elapsedRealtime counts from boot, which is why the boot id is passed alongside it.
            if (key == digest.joinToString("") { "%02x".format(it) } &&
                loadSelection(context, key) == lease.release &&
                lease.isValid(credential, SystemClock.elapsedRealtime(), LeaseStore.bootId)
            ) {
                valid = true
            }
        }
        return valid
    }

    fun getAccountKey(context: Context): String? {
        // Requires policy version 3 or newer and a login. A guest qualifies only when SkinManager
        // has a local account for them.
        if (context.applicationContext.getSharedPreferences("pelsaren_prefs", 0)
                .getInt("privacy_policy_version", 0) >= 3 &&
            PelsaRenCore.isLoggedIn(context) &&
            (!PelsaRenCore.isGuest(context) || SkinManager.localAccount(context) != null)
        ) {
            val userId = PelsaRenCore.userId(context) ?: return null
            val bytes = ("https://api.service.example".trim().trimEnd('/') + "|production|" + userId)
                .toByteArray(Charsets.UTF_8)
            val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
            return digest.joinToString("") { "%02x".format(it) }
        }
        return null
    }

    fun isBusy(): Boolean {
        // prepareCallEntitlement does nothing while this is true.
        return RenderHostRouter.hasWardrobeOwner() || CallState.isActive()
    }

    fun downloadStatusText(query: OrderQuery, label: String): String? {
        // Returns null when the loader has no entry for the query or is working for another
        // account than the query's.
        val state = outfitStore.states[query]?.state
            ?.takeIf { outfitStore.currentAccount() == query.accountKey }
            ?: return null
        // Loader lease states take priority over the secondary session's raw download progress.
        if (state == LeaseState.WAITING_RELEASE) {
            return label + "已解锁，动作资源准备中"
        }
        if (state == LeaseState.READY) {
            return label + "已准备好，可以使用了"
        }
        if (state == LeaseState.FAILED) {
            return "下载暂未完成，点击重试"
        }
        // With several statuses for the same outfit and entitlement, the last one in the list
        // wins.
        val status = secondarySession?.downloads()?.lastOrNull {
            it.release.outfitId == query.outfitId && it.release.entitlement == query.entitlement
        }
        if (status?.state == DownloadStatus.VERIFYING) {
            return "下载完成，正在准备" + label + "…"
        }
        if (status?.state == DownloadStatus.DOWNLOADING) {
            val total = status.totalBytes
            // An unknown total (0) falls through to the generic background-download text.
            if (total > 0L) {
                // Example: 2,500,000 of 10,000,000 bytes gives 25. coerceIn keeps the value within
                // 0..100 if the downloaded count runs past the total.
                val percent = (status.downloadedBytes.toDouble() / total * 100).toInt().coerceIn(0, 100)
                return "正在下载" + label + " " + percent + "%"
            }
        }
        // Also reached when there is no secondary session or no matching status.
        return "正在后台下载" + label + "…"
    }

    fun loadContentKeys(context: Context): Map<String, PublicKey> {
        // The asset's "production" object maps key ids to Base64 X.509 RSA public keys. Any
        // failure, including one bad entry, yields an empty map rather than a partial one.
        return runCatching {
            val json = context.assets.open("wardrobe-content-keys.json")
                .bufferedReader(Charsets.UTF_8)
                .use { it.readText() }
            val root = JsonParser.parseString(json).asJsonObject
            root.getAsJsonObject("production").entrySet().associate { (id, value) ->
                val keyBytes = Base64.getDecoder().decode(value.asString)
                id to KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(keyBytes))
            }
        }.getOrDefault(emptyMap())
    }

    fun persistSelection(target: CallSession) {
        // Only the primary session's callbacks persist anything. Preview and secondary sessions
        // share this callback but stop here, and so does the primary session while a default
        // switch is pending.
        if (session !== target || switching) {
            return
        }
        val selection = target.selection
        // The selection is read under its own lock because resetToDefaultOutfit mutates it under
        // the same lock.
        val item = synchronized(selection) {
            OutfitCatalog.toRelease(selection.current)
        }
        if (item == lastSelection) {
            return
        }
        // Updated before the checks below, so a write they skip is not retried until the selection
        // changes again.
        lastSelection = item
        val key = currentUser ?: return
        val context = appContext ?: return
        // A release belonging to another character than the current one is never stored under this
        // character's key.
        if (item != null && item.characterId != CharacterSelection.currentCharacterOf(context)) {
            return
        }
        val preferenceKey = scopedKey(context, key)
        val preferences = appContext?.getSharedPreferences("wardrobe-selection-v1", 0) ?: return
        // Clearing removes the scoped entry, so loadSelection then reports no saved choice.
        if (item == null) {
            preferences.edit().remove(preferenceKey).apply()
        } else {
            preferences.edit().putString(preferenceKey, OutfitCatalog.toJson(item)).apply()
        }
    }

    fun productStatusText(context: Context, product: WardrobeProduct): String? {
        val key = getAccountKey(context) ?: return null
        val query = orderQueryFor(key, product) ?: return null
        // The status label depends only on whether the product is a character or an outfit.
        return downloadStatusText(query, if (product.isCharacter()) "角色" else "装扮")
    }

    fun orderQueryFor(accountKey: String, product: WardrobeProduct): OrderQuery? {
        val entitlementKey = product.entitlementKey
        val outfitId = product.outfitId
        // A character product maps to a query only when its outfitId is that character's voice
        // asset and its entitlement key is "character:" plus the character id. Otherwise the
        // result is null.
        if (product.isCharacter()) {
            val characterId = product.characterId ?: return null
            if (CharacterVoiceKeys.voiceAssets[characterId] == outfitId &&
                entitlementKey == "character:$characterId"
            ) {
                val resourceId = CharacterVoiceKeys.voiceAssetName(characterId, "production") ?: return null
                return OrderQuery(
                    accountKey,
                    resourceId,
                    CharacterVoiceKeys.buildCharacterKey(characterId, "production")
                )
            }
            return null
        }
        // Non-character products use their own outfit id and entitlement key unchanged.
        return OrderQuery(accountKey, outfitId, entitlementKey)
    }

    fun resumePendingDownloads(context: Context) {
        val store = outfitStore
        val key = getAccountKey(context) ?: return
        // Copied into a list because onEntitlementActivated rewrites the same preference entry
        // during the loop.
        val states = (context.getSharedPreferences("wardrobe-purchased-downloads-v1", 0)
            .getStringSet(key, emptySet()) ?: emptySet()).toList()
        for (state in states) {
            // Each entry is handled on its own, so one malformed JSON string does not stop the
            // rest.
            runCatching {
                val item = JsonParser.parseString(state).asJsonObject
                val query = OrderQuery(
                    key,
                    item.get("outfit").asString,
                    item.get("entitlement").asString
                )
                val release = store.resolveRelease(query)
                val status = secondarySession?.downloads()?.firstOrNull { it.release == release && it.selected }
                // A fully ready, owned download only needs its pending entry removed.
                if (status != null && status.fullReady) {
                    onEntitlementActivated(query, false)
                } else if (status?.state !in setOf(DownloadStatus.DOWNLOADING, DownloadStatus.VERIFYING)) {
                    store.enqueue(query, true)
                }
            }
        }
    }

    fun onEntitlementActivated(query: OrderQuery, contract: Boolean) {
        val context = appContext ?: return
        runCatching {
            val preferences = context.getSharedPreferences("wardrobe-purchased-downloads-v1", 0)
            // The set returned by getStringSet must not be modified in place, so a mutable copy is
            // edited and written back.
            val keys = (preferences.getStringSet(query.accountKey, emptySet()) ?: emptySet()).toMutableSet()
            // Identical queries serialise to identical strings, so the set holds each query at
            // most once.
            val state = JsonObject().apply {
                addProperty("outfit", query.outfitId)
                addProperty("entitlement", query.entitlement)
            }.toString()
            // contract = true adds the entry and false removes it. Nothing is written when the set
            // is unchanged.
            val changed = if (contract) keys.add(state) else keys.remove(state)
            if (changed) {
                preferences.edit().putStringSet(query.accountKey, keys).apply()
            }
        }
    }

    fun loadSelection(context: Context, accountKey: String): WardrobeRelease? {
        return runCatching {
            val preferences = context.getSharedPreferences("wardrobe-selection-v1", 0)
            val key = scopedKey(context, accountKey)
            // Entries saved before per-character keys existed belong to the default character
            val value = preferences.getString(key, null)
                ?: (if (CharacterSelection.currentCharacterOf(context) == "xiaonuan") {
                    preferences.getString(accountKey, null)
                } else {
                    null
                })
                ?: return@runCatching null
            val release = OutfitCatalog.parseRelease(value) ?: return@runCatching null
            // A saved release for another character, or one the character rules reject, is treated
            // as no saved choice.
            if (release.characterId != CharacterSelection.currentCharacterOf(context) ||
                !CharacterVoiceKeys.isCharacterAllowed(release, "production")
            ) {
                return@runCatching null
            }
            // A value found under the legacy key is moved to the scoped key, and the legacy key is
            // removed in the same edit.
            if (!preferences.contains(key)) {
                preferences.edit().putString(key, OutfitCatalog.toJson(release)).remove(accountKey).apply()
            }
            release
        }.getOrNull()
    }

    fun scopedKey(context: Context, accountKey: String): String {
        val character = CharacterSelection.currentCharacterOf(context)
        // Example: key "ab12…" with character "xiaonuan" gives "ab12…|xiaonuan".
        return "$accountKey|$character"
    }

    fun resetToDefaultOutfit(context: Context) {
        // Both checks throw IllegalStateException with a user-facing message. An account without a
        // profile passes the second check.
        check(CharacterSelection.currentCharacterOf(context) == "xiaonuan") { "请先切换到小暖再更换她的装扮" }
        val profile = SkinManager.getProfile(context)
        check(profile == null || profile.creamOwned) { "当前账号没有奶油白装扮权益" }
        OutfitStateCache.reset()
        val target = getSession(context)
        // The job is cancelled and generation bumped first, so a restore or switch already in
        // flight cannot re-apply its outfit afterwards.
        switchJob?.cancel()
        switchJob = null
        generation += 1
        switching = true
        val selection = target.selection
        synchronized(selection) {
            // The revision bump and the cleared choice happen under the selection lock, the same
            // lock persistSelection reads under.
            selection.revision += 1
            selection.current = null
        }
        // getSession above has set currentUser, so checkNotNull holds here.
        appContext?.getSharedPreferences("wardrobe-selection-v1", 0)
            ?.edit()
            ?.remove(scopedKey(context, checkNotNull(currentUser)))
            ?.apply()
        // During a call, the default is applied later, and switching stays true. Meanwhile
        // currentOutfitId reports "cream" and persistSelection writes nothing.
        if (!CallState.isActive()) {
            target.applyDefault()
            switching = false
            lastSelection = null
        }
        switchMessage = if (switching) "这句说完就换上" else "已换上这套装扮"
    }

    suspend fun switchItem(context: Context, release: WardrobeRelease): Boolean {
        // Throws IllegalArgumentException for a release of another character.
        require(release.characterId == CharacterSelection.currentCharacterOf(context)) {
            "请先切换到这套装扮所属的角色"
        }
        val target = getSession(context)
        OutfitStateCache.reset()
        generation += 1
        // Captured after the bump. Any later switch, reset or rebuild changes generation and makes
        // the checks below fail.
        val requestedGeneration = generation
        switchJob?.cancel()
        switchJob = null
        switching = false
        withContext(Dispatchers.Main.immediate) {
            target.select(release, true)
        }
        // Selecting may suspend, so the switch is abandoned if another one started or the session
        // was rebuilt meanwhile.
        if (requestedGeneration != generation || session !== target) {
            return false
        }
        // Also abandoned if the signed-in account changed while suspended.
        if (getAccountKey(context) != currentUser) {
            return false
        }
        val success = target.wear(release)
        if (requestedGeneration == generation && session === target) {
            if (getAccountKey(context) == currentUser) {
                choiceMade = true
                // Order matters: success first, then an active call (apply after the current
                // sentence), then no overlay session (choice remembered for the next call),
                // otherwise a retry prompt.
                switchMessage = when {
                    success -> "已换上这套装扮"
                    CallState.isActive() -> "这句说完就换上"
                    OverlayController.session == null -> "已记住选择，下次通话时生效"
                    else -> "尚未切换成功，请重试"
                }
                // The selection is persisted even when wearing failed, so the choice survives.
                persistSelection(target)
                return success
            }
        }
        return false
    }

    fun isCurrentOutfitAvailable(context: Context): Boolean {
        // Every other character returns false.
        if (CharacterSelection.currentCharacterOf(context) == "xiaonuan") {
            if (!SkinManager.isOwned(context, currentOutfitId(context))) {
                // An unowned outfit is still available only when an embedded core exists and the
                // user is logged out, or is a guest without a profile. For example, unowned,
                // embedded core present and logged out gives true.
                if (!OfflineCoreInstaller.hasEmbeddedCore(context) ||
                    PelsaRenCore.isLoggedIn(context) &&
                    (!PelsaRenCore.isGuest(context) || SkinManager.getProfile(context) != null)
                ) {
                    return false
                }
            }
            return true
        }
        return false
    }

    fun getSession(context: Context): CallSession {
        // Throws IllegalStateException off the main thread, because all of this object's state is
        // mutated without locks.
        check(Looper.myLooper() == Looper.getMainLooper())
        val currentUserId = getAccountKey(context)
            ?: throw IllegalStateException("请先登录后查看可穿戴装扮")
        // A rebuild happens on an account change, a character change or the first call.
        if (currentUser != currentUserId ||
            currentCharacter != CharacterSelection.currentCharacterOf(context) ||
            session == null
        ) {
            switchJob?.cancel()
            session?.close()
            // Bumping generation makes restore and default jobs launched for the old session skip
            // their work.
            generation += 1
            currentUser = currentUserId
            currentCharacter = CharacterSelection.currentCharacterOf(context)
            appContext = context.applicationContext
            lastPrepareTime = 0L
            // Loader requests belonging to other accounts are dropped.
            outfitStore.cancelRequestsExcept(currentUserId)
            switching = false
            choiceMade = false
            lastSelection = null
            pendingPrepare = null
            val applicationContext = context.applicationContext
            // The session is built without views, and its callback persists the selection.
            val ds = CallSession(
                applicationContext,
                loadContentKeys(context),
                null,
                null,
                null,
                debugMode = true,
                localOnly = false,
                callbacks = { persistSelection(it) }
            )
            session = ds
            OutfitStateCache.reset()
            val selectedRelease = loadSelection(context, currentUserId)
            // The restore job may fall back to the default outfit only if no switch or reset has
            // happened since.
            val selectedGeneration = generation
            // The default character uses the profile's default outfit, and only while the profile
            // is enabled. Other characters use their voice asset.
            val characterOutfit = if (currentCharacter == "xiaonuan") {
                SkinManager.getProfile(context)?.takeIf { it.enabled }?.defaultOutfitId
            } else {
                CharacterVoiceKeys.voiceAssetName(currentCharacter, "production")
            }
            if (selectedRelease != null || characterOutfit != null) {
                switchJob = scope.launch {
                    // A failed or missing restore falls back to the character default.
                    val restored = selectedRelease != null && ds.wear(selectedRelease)
                    if (!restored && characterOutfit != null && selectedGeneration == generation) {
                        ds.wearOutfit(characterOutfit)
                    }
                }
            }
        }
        return session ?: throw IllegalStateException("Required value was null.")
    }

    fun getSecondarySession(context: Context): CallSession {
        // Throws IllegalStateException when there is no account key.
        val currentUserId = checkNotNull(getAccountKey(context))
        if (secondaryUser != currentUserId || secondarySession == null) {
            // Rebuilt only when the account changes, not the character.
            secondarySession?.close()
            secondaryUser = currentUserId
            appContext = context.applicationContext
            outfitStore.cancelRequestsExcept(currentUserId)
            secondarySession = CallSession(
                appContext!!,
                loadContentKeys(context),
                null,
                null,
                null,
                debugMode = false,
                localOnly = false,
                callbacks = { persistSelection(it) }
            )
        }
        return checkNotNull(secondarySession)
    }

    fun initialize(context: Context) {
        appContext = context.applicationContext
        // Below policy version 3 nothing is set up beyond appContext.
        if (context.applicationContext.getSharedPreferences("pelsaren_prefs", 0)
                .getInt("privacy_policy_version", 0) >= 3
        ) {
            scope.launch { consumeLocalPrepare(context) }
            OfflineCoreInstaller.startPrewarm(context)
            // In youth mode, execution skips to the launch at the end, which cancels every loader
            // request.
            if (!AnalyticsTracker.isYouthMode(context)) {
                if (getAccountKey(context) == null) {
                    // Without an account, all loader requests are cancelled.
                    outfitStore.cancelRequestsExcept(null)
                    return
                }
                // Any failure in session setup is swallowed, and initialized is still set.
                runCatching {
                    val callSession = getSession(context)
                    // The selection is restored from persisted state before the catalog refresh
                    // and before pending downloads resume.
                    callSession.selection.restore(callSession.persistedState())
                    callSession.catalog.refresh()
                    resumePendingDownloads(context)
                    if (CharacterSelection.currentCharacterOf(context) != "xiaonuan") {
                        prepareCharacter(context, CharacterSelection.currentCharacterOf(context))
                    }
                }
                initialized = true
                return
            }
            scope.launch { outfitStore.cancelRequestsExcept(null) }
        }
    }

    fun prepareCharacter(context: Context, id: String): String? {
        val key = getAccountKey(context) ?: return null
        // The default character and characters that CharacterAccessCache rejects get no download
        // and a null status.
        if (id != "xiaonuan" && CharacterAccessCache.isCharacterAllowed(context, id)) {
            val resourceId = CharacterVoiceKeys.voiceAssetName(id, "production") ?: return null
            val query = OrderQuery(key, resourceId, CharacterVoiceKeys.buildCharacterKey(id, "production"))
            // The secondary session is created before enqueueing, so downloadStatusText can read
            // its progress.
            getSecondarySession(context)
            outfitStore.enqueue(query, false)
            // Only the current character also gets its default outfit applied.
            if (CharacterSelection.currentCharacterOf(context) == id) {
                refreshSelection(context)
            }
            return downloadStatusText(query, "角色")
        }
        return null
    }

    fun refreshSelection(context: Context) {
        val key = getAccountKey(context) ?: return
        // Same default source as the restore job in getSession.
        val outfitId = if (CharacterSelection.currentCharacterOf(context) == "xiaonuan") {
            SkinManager.getProfile(context)?.takeIf { it.enabled }?.defaultOutfitId
        } else {
            CharacterVoiceKeys.voiceAssetName(CharacterSelection.currentCharacterOf(context), "production")
        }
        if (outfitId == null) {
            return
        }
        val target = getSession(context)
        // Acts only when no choice is saved, nothing is selected, and no switch job is running.
        if (loadSelection(context, key) == null) {
            val selection = target.selection
            val current = synchronized(selection) {
                OutfitCatalog.toRelease(selection.current)
            }
            if (current == null) {
                val job = switchJob
                if (job == null || !job.isActive) {
                    // Retry the default outfit at most every 30 seconds
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    // Attempts less than 30,000 ms apart are dropped. For example, one at 100,000
                    // ms after one at 80,000 ms returns.
                    if (elapsedRealtime - lastPrepareTime < 30000L) {
                        return
                    }
                    lastPrepareTime = elapsedRealtime
                    // A switch or rebuild after this point makes the launched job do nothing.
                    val requestedGeneration = generation
                    switchJob = scope.launch {
                        if (requestedGeneration == generation) {
                            target.wearOutfit(outfitId)
                        }
                    }
                }
            }
        }
    }

    suspend fun prepareCallEntitlement(activity: AppCompatActivity) {
        SystemClock.elapsedRealtime()
        // Skipped without an account, while busy, or when there is no overlay session.
        if (getAccountKey(activity) == null || isBusy()) {
            return
        }
        if (OverlayController.session == null) {
            return
        }
        val target = getSession(activity)
        val requestedGeneration = generation
        try {
            try {
                // Preparation is limited to 8 seconds, and a null result means the timeout hit.
                val prepared = withTimeoutOrNull(8000L) {
                    target.prepareForCall(activity)
                }
                // Persists only if no switch or rebuild happened while preparing.
                if (prepared == true && session === target && requestedGeneration == generation) {
                    persistSelection(target)
                }
                if (prepared == null) {
                    PelsaRenCore.logWarning(
                        "WardrobeHost",
                        "Call entry outfit preparation timed out; pending choice retained"
                    )
                }
            } catch (e: CancellationException) {
                // Rethrown so cancellation of the calling coroutine still propagates. The timeout
                // itself returns null rather than throwing here.
                throw e
            } catch (e: Exception) {
                PelsaRenCore.logWarning(
                    "WardrobeHost",
                    "call-prepare-failed type=" + e.javaClass.simpleName + "; pending choice retained"
                )
            }
        } finally {
            SystemClock.elapsedRealtime()
            // Runs after success, timeout or failure alike.
            OverlayController.refreshPanel()
        }
    }

    fun onOrderLoaded(context: WardrobeOrdersActivity, user: String, baseUrl: String, order: WardrobeOrder) {
        // Throws IllegalStateException off the main thread.
        check(Looper.myLooper() == Looper.getMainLooper())
        val applicationContext = context.applicationContext
        val preferences = applicationContext.getSharedPreferences("pelsaren_auth_production", 0)
        val userId = preferences.getString("user_id", null)?.trim()?.takeIf { it.isNotEmpty() }
        // Orders for a user other than the one stored in the auth preferences, or for another base
        // URL, are ignored.
        if (userId == user && "https://api.service.example".trim().trimEnd('/') == baseUrl) {
            val key = getAccountKey(context) ?: return
            val product = order.product
            if (product.isBuiltIn()) {
                return
            }
            val currentTimeMillis = System.currentTimeMillis()
            var query: OrderQuery? = null
            // Only orders whose status at the current time is OWNED qualify.
            if (!product.isBuiltIn() && order.statusAt(currentTimeMillis) == OrderStatus.OWNED) {
                // Eligible when no payment is pending and at least one is paid, or when any
                // payment is paid and granted with a downloadStatus (the refund field) of "NONE"
                // or "FAILED". Example: [PENDING, PAID/GRANTED/NONE] fails the first test but
                // passes the second.
                val eligible = order.pendingCount == 0 && order.completedCount > 0 ||
                    (order.payments as List<WardrobePayment>).any {
                        it.payStatus == "PAID" && it.grantStatus == "GRANTED" &&
                            setOf("NONE", "FAILED").contains(it.downloadStatus)
                    }
                if (eligible) {
                    query = OrderQuery(key, product.outfitId, product.entitlementKey)
                }
            }
            if (query == null) {
                return
            }
            // The enqueued query comes from orderQueryFor, which maps character products to their
            // voice asset, while the query above only gates eligibility.
            val resolved = orderQueryFor(key, product) ?: return
            check(query.accountKey == resolved.accountKey)
            getSecondarySession(context)
            outfitStore.enqueue(resolved, false)
        }
    }

    fun currentOutfitId(context: Context): String {
        // Non-default characters report their voice asset, or "unavailable".
        if (CharacterSelection.currentCharacterOf(context) != "xiaonuan") {
            return CharacterVoiceKeys.voiceAssetName(CharacterSelection.currentCharacterOf(context), "production")
                ?: "unavailable"
        }
        // A pending default switch reports cream, whatever lease or saved choice exists.
        if (switching) {
            return "cream"
        }
        val leased = currentLease(context)?.second?.release?.outfitId
        var saved: String? = null
        val key = getAccountKey(context)
        if (key != null) {
            saved = loadSelection(context, key)?.outfitId
        }
        // Precedence is the active lease's outfit, then the saved choice, then SkinManager's
        // default.
        return leased ?: saved ?: SkinManager.defaultOutfit(context)
    }

    fun createPreviewSession(
        context: Context,
        image: ImageView,
        video: TextureView,
        surface: SurfaceView,
        autoPlay: Boolean
    ): CallSession {
        // The session's callbacks reach persistSelection, which ignores it because it is not the
        // primary session.
        return CallSession(
            context,
            loadContentKeys(context),
            image,
            video,
            surface,
            debugMode = false,
            localOnly = autoPlay,
            callbacks = { persistSelection(it) }
        )
    }

    fun isPreparing(context: Context): Boolean {
        getAccountKey(context) ?: return false
        // Called for its side effect: a rebuild may launch a restore job, which this then reports
        // as active.
        getSession(context)
        val job = switchJob
        return job != null && job.isActive && !switching
    }

    fun currentLease(context: Context): Pair<java.io.File, ActivationState>? =
        if (getAccountKey(context) != null && !switching) {
            getSession(context).selection.lease()
        } else {
            null
        }

    suspend fun consumeLocalPrepare(context: Context): ActivationState? {
        // Uses the lease key, which can exist before policy version 3, when no session is built.
        val key = getLeaseKey(context) ?: return null
        if (context.applicationContext.getSharedPreferences("pelsaren_prefs", 0)
                .getInt("privacy_policy_version", 0) >= 3
        ) {
            getSession(context)
        }
        // A lease is only looked up for a saved selection.
        val release = loadSelection(context, key) ?: return null
        // Captured before the IO read, so a switch during the read discards the lease.
        val requestedGeneration = generation
        val userId = context.applicationContext
            .getSharedPreferences("pelsaren_auth_production", 0)
            .getString("user_id", null)
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
            ?: return null
        val credential = WardrobeSession(
            1L,
            userId,
            "https://api.service.example".trim().trimEnd('/'),
            "production"
        )
        val contentKeys = loadContentKeys(context)
        // The lease is read off the main thread.
        val lease = withContext(Dispatchers.IO) {
            LeaseStore.read(context, contentKeys, credential, release)
        }
        // Accepted only if generation is unchanged and isLeaseValid passes.
        return if (lease != null && requestedGeneration == generation && isLeaseValid(context, lease)) lease else null
    }

    /** Visuals of the lease's installed pack; null when the pack or its visuals are missing. */
    fun loadVisuals(context: Context, lease: ActivationState): WardrobeVisuals? =
        OutfitStateCache.loadLeaseVisuals(context, PelsaRenUtils.leaseFrameFile(context, lease), lease)

    fun getWardrobeItems(context: Context): List<WardrobeStatus> {
        val items = getSession(context).downloads()
        val secondary = secondarySession?.downloads()
        // Secondary-session items come first and primary ones after. Duplicates are kept.
        return (secondary ?: emptyList()) + items
    }

    // ---- names the callers use for the members above ----

    /** The host itself, for Java callers that read it as a static field. */
    @JvmField
    val instance: WardrobeHost = this

    @JvmStatic
    fun busy(): Boolean = isBusy()

    /** The session of the current account and character. */
    fun getInstance(context: Context): CallSession = getSession(context)

    /** Account key of the signed-in user under the current privacy policy; null without one. */
    fun ownerId(context: Context): String? = getAccountKey(context)

    /**
     * True when the account's wardrobe profile puts it on the basic appearance: a basic outfit is
     * rolled out and cream is not owned (SkinManager's profile; none without an account key). It
     * grants no paid outfit: such an account sees the bundled basic art (OutfitStateCache).
     */
    fun hasEntitlement(context: Context): Boolean =
        getAccountKey(context) != null && SkinManager.getProfile(context)?.let { it.enabled && !it.creamOwned } == true

    /** The outfit being worn, by its catalog id. */
    fun getCurrentCharacter(context: Context): String = currentOutfitId(context)

    /** The active lease of the worn outfit, or null while none is in force. */
    fun getLeaseState(context: Context): Pair<java.io.File, ActivationState>? = currentLease(context)

    /** The host is set up for this account and no default switch is pending. */
    fun isPreparedReady(context: Context): Boolean =
        initialized && getAccountKey(context) != null && !switching && !isPreparing(context)

    /** No leased outfit is in force, so calls show the basic portrait. */
    fun isBasicMode(context: Context): Boolean = currentLease(context) == null

    /**
     * Returns false when another switch or an account change overtook it. It throws for a release
     * of another character.
     */
    suspend fun switchOutfit(context: Context, release: WardrobeRelease): Boolean = switchItem(context, release)

    /** Goes back to the profile's default outfit. */
    fun wearOutfit(context: Context) = resetToDefaultOutfit(context)

    suspend fun prepareCallOutfit(activity: AppCompatActivity) = prepareCallEntitlement(activity)

    /**
     * add = true records a pending download, and false removes it.
     */
    @JvmStatic
    fun updatePurchasedCache(query: OrderQuery, add: Boolean) = onEntitlementActivated(query, add)

    /**
     * Null without an account key or a mappable product.
     */
    fun orderStatusText(context: Context, order: WardrobeOrder): String? = productStatusText(context, order.product)

    fun onOrderUpdated(context: WardrobeOrdersActivity, user: String, baseUrl: String, order: WardrobeOrder) =
        onOrderLoaded(context, user, baseUrl, order)

    /**
     * Each order is checked on its own, so foreign or ineligible orders are skipped without
     * affecting the others.
     */
    fun onWardrobeOrderRefreshed(context: WardrobeOrdersActivity, user: String, baseUrl: String, orders: List<WardrobeOrder>) {
        for (order in orders) {
            onOrderLoaded(context, user, baseUrl, order)
        }
    }

    fun initHost(context: Context) = initialize(context)

    fun accountKey(context: Context): String? = getAccountKey(context)

    @JvmStatic
    fun getCurrentUserId(context: Context): String? = getAccountKey(context)

    /**
     * True while the default cream outfit waits to be applied.
     */
    val isSwitching: Boolean
        get() = switching

    /**
     * Subject to the 30-second throttle in refreshSelection.
     */
    fun sync(context: Context) = refreshSelection(context)

    /** The lease saved on this device for the selected outfit, if still valid. */
    suspend fun fetchLease(context: Context): ActivationState? = consumeLocalPrepare(context)

    /** Brings a preview session in line with the release before it is shown. */
    suspend fun refresh(session: CallSession, release: WardrobeRelease, force: Boolean) =
        WardrobeSyncJob(session, release, force).run()

    /** A preview session; a frozen one does not start playing by itself. */
    fun createSession(context: Context, image: ImageView, video: TextureView, surface: SurfaceView, frozen: Boolean): CallSession =
        createPreviewSession(context, image, video, surface, !frozen)
}

/** Download statuses of a session's releases (its visible items). */
private fun CallSession.downloads(): List<WardrobeStatus> = getVisibleItems()

/** Where a release's main download stands. */
private val WardrobeStatus.state: DownloadStatus
    get() = download

/** The status is for a release the account owns. */
private val WardrobeStatus.selected: Boolean
    get() = owned

/** The order's status at [now] (ms). */
private fun WardrobeOrder.statusAt(now: Long): OrderStatus = resolveStatus(now)

/** Payments of the order still waiting to be paid. */
internal val WardrobeOrder.pendingCount: Int
    get() = (payments as List<WardrobePayment>).count { it.state == "PENDING" }

/** Payments of the order that were paid. */
private val WardrobeOrder.completedCount: Int
    get() = (payments as List<WardrobePayment>).count { it.state == "PAID" }

/** A payment's pay state ("PAID" once paid). */
private val WardrobePayment.payStatus: String?
    get() = state

/** A payment's grant state ("GRANTED" once the item was granted). */
private val WardrobePayment.grantStatus: String?
    get() = fulfillment

/** A payment's refund state ("NONE"/"FAILED": not refunded). */
private val WardrobePayment.downloadStatus: String?
    get() = refund

/** Puts the session back on the default outfit: its selected and pending outfit keys are cleared. */
private fun CallSession.applyDefault() = reset()
