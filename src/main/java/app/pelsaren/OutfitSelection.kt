package app.pelsaren

import android.os.Looper
import android.os.SystemClock
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.WeakHashMap

/** A chosen outfit: its release and, once worn, the lease it is worn under. */
class OutfitChoice(@JvmField val release: WardrobeRelease, @JvmField val lease: ActivationState?)

/**
 * The outfit a CallSession wears (WardrobeHost's view of it). [current] is the chosen outfit, worn or
 * still waiting for its lease; readers and writers lock on this object and every change bumps
 * [revision], so work started for an older choice drops its result.
 */
class OutfitSelection internal constructor(private val session: CallSession) {
    @JvmField var revision = 0L
    @JvmField var current: OutfitChoice? = null

    /** The release list last fetched for the session (pairs of release and availability). */
    @Volatile var releases: List<Pair<WardrobeRelease, Boolean>> = emptyList()

    /** The worn lease with its frame directory; null when none is worn or it is no longer valid. */
    fun lease(): Pair<File, ActivationState>? {
        val state = synchronized(this) { current?.lease } ?: return null
        val credential = session.createCacheKey() ?: return null
        if (!state.isValid(credential, SystemClock.elapsedRealtime(), session.processId)) {
            return null
        }
        return Pair(PelsaRenUtils.leaseFrameFile(session.context, state), state)
    }

    /** Takes a lease saved on the device back as the worn outfit, unless an outfit was chosen since. */
    fun restore(state: ActivationState?) {
        if (state == null) {
            return
        }
        synchronized(this) {
            if (current != null) {
                return
            }
            current = OutfitChoice(state.release, state)
            revision += 1
        }
        session.showLease(state)
    }
}

private val selections = WeakHashMap<CallSession, OutfitSelection>()

/** The session's outfit selection (one per session). */
val CallSession.selection: OutfitSelection
    get() = synchronized(selections) { selections.getOrPut(this) { OutfitSelection(this) } }

/** Hands a valid lease to the preview controller, which loads its frames. */
internal fun CallSession.showLease(lease: ActivationState): Boolean {
    val controller = previewController
    if (!controller.tryLoad(lease)) {
        return false
    }
    WardrobePreviewController.setPendingFrame(controller, lease)
    controller.loadPendingFrame()
    return true
}

/**
 * Makes [release] the chosen outfit (main thread). A different release drops the worn lease; [notify]
 * tells the owner (WardrobeHost persists the choice).
 */
fun CallSession.select(release: WardrobeRelease, notify: Boolean) {
    check(Looper.myLooper() == Looper.getMainLooper())
    val selection = selection
    synchronized(selection) {
        if (selection.current?.release != release) {
            selection.current = OutfitChoice(release, null)
        }
        selection.revision += 1
    }
    if (notify && callbacks.isEnabled()) {
        callbacks.onSelectionChanged(this)
    }
}

/**
 * Wears [release]: fetches (or reads back) its lease and hands it to the preview controller. Returns
 * false when the lease can't be had, a newer choice came in meanwhile, or a call is running (the lease
 * then waits as the controller's pending frame and the choice stays).
 */
suspend fun CallSession.wear(release: WardrobeRelease): Boolean = withContext(Dispatchers.Main.immediate) {
    if (closed) {
        return@withContext false
    }
    val selection = selection
    if (synchronized(selection) { selection.current?.release } != release) {
        select(release, false)
    }
    val revision = synchronized(selection) { selection.revision }
    val lease = try {
        requestAuthorization(release) as? ActivationState
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        PelsaRenCore.logWarning("WardrobeHost", "wear-failed type=" + e.javaClass.simpleName)
        null
    } ?: return@withContext false
    synchronized(selection) {
        if (selection.revision != revision || closed) {
            return@withContext false
        }
        selection.current = OutfitChoice(release, lease)
    }
    val worn = if (CallState.isActive()) {
        // The controller takes the new frames once the current sentence is over.
        WardrobePreviewController.setPendingFrame(previewController, lease)
        false
    } else {
        showLease(lease)
    }
    if (callbacks.isEnabled()) {
        callbacks.onSelectionChanged(this@wear)
    }
    worn
}

/** Wears the newest available release of [outfitId]; false when the release list has none. */
suspend fun CallSession.wearOutfit(outfitId: String): Boolean {
    val key = createCacheKey() ?: return false
    val releases = try {
        sessionRepository.fetchReleases(key)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        selection.releases
    }
    selection.releases = releases
    // The default "cream" outfit also matches through the profile's cream entitlement.
    val entitlement = SkinManager.getProfile(context)?.takeIf { outfitId == "cream" }?.creamEntitlement
    val release = OutfitCatalog.findRelease(outfitId, releases, entitlement, SwitchFunction.RESTORE) ?: return false
    return wear(release)
}

/** Before a call: wears the chosen outfit under a fresh lease. False when nothing is chosen or it failed. */
suspend fun CallSession.prepareForCall(activity: AppCompatActivity): Boolean {
    val release = synchronized(selection) { selection.current?.release } ?: return false
    return wear(release)
}

/** The lease saved on this device for the outfit WardrobeHost has stored; null when none is valid. */
fun CallSession.persistedState(): ActivationState? {
    val key = createCacheKey() ?: return null
    val account = WardrobeHost.getAccountKey(context) ?: return null
    val release = WardrobeHost.loadSelection(context, account) ?: return null
    return backdropStore.loadLease(key, release, SystemClock.elapsedRealtime(), processId, generation)
}

/** Fetches the release list again in the background and moves a chosen, unworn outfit to its newest release. */
fun CallSession.refreshReleases() {
    val key = createCacheKey() ?: return
    scope.launch {
        val releases = try {
            sessionRepository.fetchReleases(key)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return@launch
        }
        val selection = selection
        selection.releases = releases
        synchronized(selection) {
            val chosen = selection.current ?: return@launch
            if (chosen.lease == null) {
                val newest = OutfitCatalog.resolveSavedRelease(chosen.release, releases)
                if (newest != chosen.release) {
                    selection.current = OutfitChoice(newest, null)
                    selection.revision += 1
                }
            }
        }
    }
}

/** Refreshes the release list of the session this catalog belongs to. */
fun CatalogRepository.refresh() {
    CallSession.sessions.mapNotNull { it.get() }.firstOrNull { it.catalog === this }?.refreshReleases()
}
