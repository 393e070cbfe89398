/*
 * Prepares the on-disk directory for a wardrobe lease and returns it. It returns at once when a
 * finished core marker is found; otherwise it waits on ResourceGate, may copy a sibling lease's
 * files, and then runs the transfer client with a native preparer. A generation counter on
 * WardrobePackManager orders requests: core requests bump it, extras requests record it and abort
 * once it moves, and isCurrent is rechecked between steps. A completion marker is written to a
 * pending file and renamed, and it records the release digest that later calls compare. The caller
 * that owns the preparation key in SharedRegistry reports start and result to analytics.
 */
package app.pelsaren

import android.content.Context
import android.os.SystemClock
import android.system.Os
import android.util.Log
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lorlenix.pelsaren.runtime.P4
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

suspend fun prepareWardrobePack(
    manager: WardrobePackManager,
    request: ActivationState,
    isCurrent: Finishable,
    allowIncomplete: Boolean,
    onState: SingleArgCallback,
    progress: TwoArgFunction
): File {
    // Precondition: the caller must still be current, or an IllegalStateException is thrown before
    // any disk work.
    check((isCurrent.invoke() as Boolean))
    val hash = computeLeaseHash(request)
    val leaseDir = leaseFrameFile(manager.appContext, request)
    // The fast path is only for core requests: a valid wardrobe-ready.json plus
    // installed.properties returns the directory without touching the counter or the gate.
    if (!allowIncomplete && isLeaseCached(leaseDir, request)) {
        check((isCurrent.invoke() as Boolean))
        onState(DownloadStatus.VERIFYING)
        return leaseDir
    }

    // Example: with the counter at 4, a core request makes it 5; an extras request that recorded 4
    // then fails every later check, while a new extras request records 5.
    val generation = if (allowIncomplete) WardrobePackManager.counter.get() else WardrobePackManager.counter.incrementAndGet()
    // Poll until the gate is released, failing if this request is no longer current.
    while (ResourceGate.isBusy()) {
        if (!(isCurrent.invoke() as Boolean) || allowIncomplete && WardrobePackManager.counter.get() != generation) {
            throw IllegalStateException("Check failed.")
        }
        delay(100)
    }
    // The check repeats after the loop, because the loop body may never run and the request can be
    // superseded after its last check.
    if (!(isCurrent.invoke() as Boolean) || allowIncomplete && WardrobePackManager.counter.get() != generation) {
        throw IllegalStateException("Check failed.")
    }
    val baseDir = File(manager.appContext.filesDir, "wardrobe_resources")
    // The lease directory must sit strictly below filesDir/wardrobe_resources; a path equal to
    // that directory or outside it fails the check.
    check(leaseDir.canonicalPath.startsWith(baseDir.canonicalPath + File.separator))
    check(leaseDir.mkdirs() || leaseDir.isDirectory)
    onState(DownloadStatus.VERIFYING)

    // Try reusing cached resources before the normal preparation.
    if (!allowIncomplete || !manager.isReady(leaseDir, request)) {
        // Reuse runs for a core request only while wardrobe-ready.json is missing, and for an
        // extras request only while manager.isReady reports false. With no manager scope it is
        // skipped.
        if (allowIncomplete || !File(leaseDir, "wardrobe-ready.json").exists()) {
            val scope = manager.scope
            if (scope != null) {
                try {
                    reusePreparedPack(
                        leaseDir,
                        request,
                        PreparationCheck(isCurrent, allowIncomplete, generation, 0),
                        scope
                    )
                } catch (e: Exception) {
                    if (!(isCurrent.invoke() as Boolean) || allowIncomplete && WardrobePackManager.counter.get() != generation) {
                        // A superseded request aborts here instead of falling back, so it does no
                        // further work.
                        throw CancellationException("Resource reuse superseded")
                    }
                    // Any reuse failure falls back to the normal preparation below.
                    Log.w(
                        "WardrobePackReuse",
                        "Cache reuse skipped (${e.javaClass.simpleName}); use verified normal preparation"
                    )
                }
            }
        }
    }

    // manager.settings must yield a string; null ends preparation with an IllegalStateException.
    val slotsHash = manager.settings.invoke() as String? ?: error("Required value was null.")
    val manifestJson = parseJson(request.manifest).asJsonObject
    // Trailing slashes are trimmed first, so the joined path never holds a doubled slash before
    // "api".
    val baseUrl = request.session.apiBaseUrl.trimEnd('/') + "/api/wardrobe/releases/" + request.release.releaseId() + "/packs/"
    val expectedSizes = LinkedHashMap<String, Long>()
    manifestJson.getAsJsonArray("packs").forEach { packElement ->
        val scopeElement = packElement.asJsonObject
        val scope = packEntries(scopeElement)
        val slots = scopeElement.getAsJsonArray("assets")
        (slots.map { it.asJsonObject } + scope).forEach { asset ->
            val target = asset.get("url").asString
            // Only the part after the last '/' is kept, so "a/b/x.pak" gives "x.pak" and a URL
            // with no '/' is used whole. Two assets with the same file name keep the last size.
            val fileName = target.substringAfterLast('/', target)
            expectedSizes[baseUrl + fileName] = asset.get("sizeBytes").asLong
        }
    }

    val prepareCheck = PreparationCheck(isCurrent, allowIncomplete, generation, 1)
    val tenantId = request.token
    val progressReporter = PackProgressCallback(progress, onState, isCurrent, allowIncomplete, generation)
    // Anonymous leases send no token unless the catalog sets tokenRequired.
    val packToken = if (request.anonymous && !request.tokenRequired) null else request.packToken
    val client = WardrobeTransfer(leaseDir, expectedSizes, slotsHash, prepareCheck, tenantId, progressReporter, packToken)
    val completionName = if (allowIncomplete) "wardrobe-full-ready.json" else "wardrobe-ready.json"
    val completionFile = File(leaseDir, completionName)
    val preparationKey = hash + "|" + request.release.releaseId() + "|" + allowIncomplete
    // A call owns the key for this hash, release and tier only when no finished marker exists and
    // add returns true. A non-owner neither reports start nor removes the key in finally.
    val owner = !completionFile.exists() && synchronized(SharedRegistry.INSTANCE) { 
        SharedRegistry.registry.add(preparationKey)
    }

    val started = SystemClock.elapsedRealtime()
    val tier = if (allowIncomplete) "extras" else "core"
    if (owner) {
        AnalyticsTracker.trackEvent(
            manager.appContext,
            "wardrobe_resource_prepare_start",
            request.release.packId,
            tier,
            bytes = expectedSizes.values.sum()
        )
    }

    var succeeded = false
    try {
        try {
            P4.runGuarded(client, NativeResourcePreparer(manager, leaseDir, request, allowIncomplete))
        } catch (e: Exception) {
            // Failures are sorted here: a stop requested on the client becomes
            // TransferStoppedException, a superseded request becomes CancellationException, and
            // anything else is rethrown unchanged.
            if (client.stopRequested.get()) {
                throw TransferStoppedException()
            }
            if (!(isCurrent.invoke() as Boolean) || allowIncomplete && WardrobePackManager.counter.get() != generation) {
                throw CancellationException("Resource preparation yielded to another request")
            }
            throw e
        }
        if (!(isCurrent.invoke() as Boolean) || allowIncomplete && WardrobePackManager.counter.get() != generation) {
            throw IllegalStateException("Check failed.")
        }
        onState(DownloadStatus.VERIFYING)
        // The marker is written and synced to a .pending file, then renamed over the completion
        // name. A reader of isLeaseCached therefore sees either no marker or a complete one
        // holding release_sha256.
        val pendingReady = File("${completionFile.path}.pending")
        pendingReady.outputStream().use { output ->
            output.write(
                "{\"release_sha256\":\"${request.release.sha256}\",\"prepared_elapsed_ms\":${SystemClock.elapsedRealtime()}}"
                    .toByteArray(Charsets.UTF_8)
            )
            output.fd.sync()
        }
        // This is the last currency check before the marker becomes visible; a request superseded
        // while writing leaves only the pending file.
        if (!(isCurrent.invoke() as Boolean) || allowIncomplete && WardrobePackManager.counter.get() != generation) {
            throw IllegalStateException("Check failed.")
        }
        Os.rename(pendingReady.path, completionFile.path)
        succeeded = true
        return leaseDir
    } finally {
        // This runs on success, failure and cancellation alike, releasing the key so that a later
        // call can own it.
        if (owner) {
            synchronized(SharedRegistry.INSTANCE) { 
                SharedRegistry.registry.remove(preparationKey)
            }
        }
        if (owner) {
            val context = manager.appContext.applicationContext
            val prefs = context.getSharedPreferences("pelsaren_auth_production", Context.MODE_PRIVATE)
            val userId = prefs.getString("user_id", null)?.trim()?.takeIf { it.isNotEmpty() }
            // The result is reported only when the stored user_id matches the lease's user and the
            // session uses one fixed base URL.
            if (userId == request.session.userId && "https://api.example".trim().trimEnd('/') == request.session.apiBaseUrl) {
                AnalyticsTracker.trackEvent(
                    manager.appContext,
                    "wardrobe_resource_prepare_result",
                    request.release.packId,
                    tier,
                    if (succeeded) {
                        "ready"
                    } else if (runCatching { (isCurrent.invoke() as Boolean) && (!allowIncomplete || WardrobePackManager.counter.get() == generation) }.getOrDefault(false)) {
                        "failed"
                    } else {
                        "interrupted"
                    },
                    SystemClock.elapsedRealtime() - started,
                    bytes = expectedSizes.values.sum()
                )
            }
        }
    }
}

/**
 * Both helpers delegate to PelsaRenUtils; this hash prefixes the SharedRegistry key built above.
 */
private fun computeLeaseHash(lease: ActivationState): String = PelsaRenUtils.computeLeaseHash(lease)

private fun leaseFrameFile(context: Context, lease: ActivationState): File = PelsaRenUtils.leaseFrameFile(context, lease)

/**
 * A core preparation of this lease already finished: its "wardrobe-ready.json" marker (at most
 * 4 KiB) names the lease's release digest and the install record exists.
 */
private fun isLeaseCached(leaseDir: File, lease: ActivationState): Boolean =
    runCatching {
        val marker = File(leaseDir, "wardrobe-ready.json")
        // A marker that is missing, empty, larger than 4096 bytes, unparsable or without
        // release_sha256 makes runCatching return false.
        marker.length() in 1L..4096L &&
            JsonParser.parseString(marker.readText()).asJsonObject.get("release_sha256").asString == lease.release.digest &&
            File(leaseDir, "installed.properties").isFile
    }.getOrDefault(false)

private fun parseJson(text: String): JsonElement = JsonParser.parseString(text)

/** The extra entries a pack lists beside its assets (KotlinSupport.entriesOf). */
private fun packEntries(pack: JsonObject): List<JsonObject> = KotlinSupport.entriesOf(pack)

/** The lease's pack manifest: its catalog JSON. */
private val ActivationState.manifest: String
    get() = catalogJson

private val WardrobeSession.apiBaseUrl: String
    get() = baseUrl

private fun WardrobeRelease.releaseId(): String = releaseId

/** The id analytics reports a pack preparation under: the release's outfit. */
private val WardrobeRelease.packId: String
    get() = outfitId

private val WardrobeRelease.sha256: String
    get() = digest

/** A transfer stopped because access was revoked. */
private val WardrobeTransfer.stopRequested: java.util.concurrent.atomic.AtomicBoolean
    get() = cancelled

/**
 * Reuses a pack already prepared for the same release under another entitlement of this
 * credential: its files, not its ready markers, are copied into leaseDir before the verified
 * normal preparation. Only a lease of the manager's current cache key reuses anything (a closed
 * session or a newer generation has another key, or none).
 */
private fun reusePreparedPack(leaseDir: File, request: ActivationState, current: PreparationCheck, cacheKey: Finishable) {
    check(current.invoke() as Boolean)
    if (cacheKey.invoke() != request.session) return
    // Candidates are directories with leaseDir's own name under each sibling of its parent, so for
    // base/A/X it checks base/B/X, base/C/X and so on. It takes the first one that passes
    // isLeaseCached for this request.
    val prepared = leaseDir.parentFile.parentFile.listFiles()?.map { File(it, leaseDir.name) }
        ?.firstOrNull { it != leaseDir && isLeaseCached(it, request) } ?: return
    // Files of the same name already in leaseDir are overwritten, and a listing that returns null
    // copies nothing.
    prepared.listFiles()?.filterNot { it.name.endsWith("ready.json") }
        ?.forEach { it.copyRecursively(File(leaseDir, it.name), true) }
    // A request superseded during the copy fails here, and the caller turns that into
    // CancellationException.
    check(current.invoke() as Boolean)
}

/** A lease of a session without a signed-in user. */
private val ActivationState.anonymous: Boolean
    get() = session.userId.isNullOrEmpty()

/** The catalog JSON asks for the lease token on pack downloads even without a user (optional, default false). */
private val ActivationState.tokenRequired: Boolean
    get() = runCatching { JsonParser.parseString(catalogJson).asJsonObject.get("tokenRequired")?.asBoolean ?: false }.getOrDefault(false)

/** The token pack downloads are authorised with: the lease token. */
private val ActivationState.packToken: String
    get() = token
