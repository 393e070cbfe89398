package app.pelsaren

import android.os.SystemClock
import java.io.File

/** A release's first status: downloaded (and fully ready) only when its pack is installed. */
private fun newStatus(release: WardrobeRelease, ready: Boolean, owned: Boolean) =
    WardrobeStatus(
        release, if (ready) DownloadStatus.READY else DownloadStatus.NOT_DOWNLOADED, owned, false, false, 0L, 0L,
        DownloadStatus.NOT_DOWNLOADED, 0L, 0L, ready,
    )

/** The status with download READY and fullReady set (mask keeps every other field). */
private fun readyStatus(status: WardrobeStatus) =
    WardrobeStatus.copy(status, DownloadStatus.READY, false, false, 0L, 0L, null, 0L, 0L, true, 0x3FD)

/** One release's lookup state: the release and the lease last granted for it (null until authorized). */
class LookupEntry(@JvmField val release: WardrobeRelease, @JvmField var state: ActivationState?)

/**
 * A call session's outfit lookup and download state, keyed by release path. Every read-modify-write
 * of the keys, states and statuses runs under this object's lock; an update from a credential or
 * epoch that is no longer current (matchesEpoch/isCurrent) is dropped.
 */
class LookupRepository(
    @JvmField val packs: WardrobePackManager,
    @JvmField val previewController: WardrobePreviewController,
    private val authorize: suspend (WardrobeRelease) -> Any?,
    private val visibleItems: () -> List<WardrobeStatus>,
) {
    @JvmField var credential: WardrobeSession? = null
    @JvmField var revision = 0L
    @JvmField var selectedKey: String? = null
    @JvmField var pendingKey: String? = null
    /** Elapsed-realtime when pendingKey was set. */
    @JvmField var pendingTime = 0L
    @JvmField val states = LinkedHashMap<String, LookupEntry>()
    @JvmField val statuses = LinkedHashMap<String, WardrobeStatus>()
    @Volatile private var releases: List<Pair<WardrobeRelease, Boolean>> = emptyList()

    /** A new credential (null on close) drops every key, state and status of the old one. */
    fun setCredential(key: WardrobeSession?) {
        synchronized(this) {
            if (key == credential) return
            credential = key
            revision += 1
            selectedKey = null
            pendingKey = null
            states.clear()
            statuses.clear()
        }
    }

    fun matchesEpoch(key: WardrobeSession, epoch: RequestEpoch): Boolean =
        key == credential && epoch.session == key.generation && epoch.revision == revision

    fun isCurrent(key: WardrobeSession, epoch: RequestEpoch): Boolean = matchesEpoch(key, epoch)

    /** The lease is still the one recorded for its release. */
    fun isActivated(state: ActivationState): Boolean = states[state.release.releasePath]?.state == state

    /** The key is the pending or the selected one. */
    fun isActivated(lookupKey: String): Boolean = lookupKey == pendingKey || lookupKey == selectedKey

    /** Rebuilds the status list from the last fetched releases and the installed packs. */
    fun refresh() {
        synchronized(this) {
            val paths = HashSet<String>()
            for ((release, owned) in releases) {
                val path = release.releasePath
                paths.add(path)
                val state = states[path]?.state
                val ready = state != null && packs.isReady(PelsaRenUtils.leaseFrameFile(packs.appContext, state), state)
                val old = statuses[path]
                statuses[path] =
                    when {
                        old == null || old.owned != owned -> newStatus(release, ready, owned)
                        ready && old.download != DownloadStatus.READY -> readyStatus(old)
                        else -> old
                    }
            }
            statuses.keys.retainAll(paths)
        }
    }

    fun statuses(): List<WardrobeStatus> = synchronized(this) { ArrayList(statuses.values) }

    /** Fetches the release list again (pairs of release and ownership) and rebuilds the statuses. */
    suspend fun refreshRemote(): List<Pair<WardrobeRelease, Boolean>> {
        val key = synchronized(this) { credential } ?: return emptyList()
        val session = CallSession.sessions.mapNotNull { it.get() }.firstOrNull { it.lookup === this } ?: return emptyList()
        val fetched = session.sessionRepository.fetchReleases(key)
        synchronized(this) {
            if (credential != key) return fetched
            releases = fetched
        }
        refresh()
        return fetched
    }

    /** The selected release's frame directory and lease; null when none is selected. */
    fun currentEntry(): Pair<File, ActivationState>? =
        synchronized(this) {
            val key = selectedKey ?: return null
            val state = states[key]?.state ?: return null
            Pair(PelsaRenUtils.leaseFrameFile(packs.appContext, state), state)
        }

    /** The selected entry once its pack is installed. */
    fun resolved(): Pair<File, ActivationState>? {
        val entry = currentEntry() ?: return null
        return if (packs.isReady(entry.first, entry.second)) entry else null
    }

    /**
     * Authorizes and installs [release]; it becomes the selected release. Returns the installed
     * directory, or null when there is no credential, no lease, or the request was superseded.
     */
    suspend fun downloadRelease(release: WardrobeRelease): File? {
        val key = synchronized(this) { credential } ?: return null
        val state = authorize(release) as? ActivationState ?: return null
        val path = release.releasePath
        val epoch =
            synchronized(this) {
                if (credential != key) return null
                states[path] = LookupEntry(release, state)
                pendingKey = path
                pendingTime = SystemClock.elapsedRealtime()
                if (!statuses.containsKey(path)) statuses[path] = newStatus(release, false, true)
                RequestEpoch(key.generation, revision, release.entitlement)
            }
        val dir =
            prepareWardrobePack(
                packs,
                state,
                DeferredAction4(this, key, epoch, state, 4),
                false,
                CacheEntryUpdater(this, key, epoch, release, 0),
                ModelDownloadLambda(this, key, epoch, release, 0),
            )
        synchronized(this) {
            if (!matchesEpoch(key, epoch) || !isActivated(state)) return null
            if (pendingKey == path) pendingKey = null
            selectedKey = path
            statuses[path]?.let { statuses[path] = readyStatus(it) }
        }
        return dir
    }

    /** Authorizes [release] and records its lease and install status without downloading anything. */
    suspend fun sync(release: WardrobeRelease) {
        val key = synchronized(this) { credential } ?: return
        val state = authorize(release) as? ActivationState ?: return
        synchronized(this) {
            if (credential != key) return
            val path = release.releasePath
            states[path] = LookupEntry(release, state)
            val ready = packs.isReady(PelsaRenUtils.leaseFrameFile(packs.appContext, state), state)
            val old = statuses[path]
            statuses[path] =
                when {
                    old == null -> newStatus(release, ready, true)
                    ready -> readyStatus(old)
                    else -> old
                }
        }
    }

    /** Downloads the pending release if [key] is still pending since [time]; true once it is installed. */
    suspend fun lookup(key: String, time: Long): Boolean {
        val release =
            synchronized(this) {
                if (pendingKey != key || pendingTime != time) return false
                states[key]?.release
            } ?: return false
        return downloadRelease(release) != null
    }

    /** Drops every lease of [entitlement]; a dropped selected or pending key is cleared. */
    fun invalidate(entitlement: String) {
        synchronized(this) {
            val dropped = states.filterValues { it.release.entitlement == entitlement }.keys
            if (dropped.isEmpty()) return
            dropped.forEach { states.remove(it) }
            if (selectedKey in dropped) selectedKey = null
            if (pendingKey in dropped) pendingKey = null
            revision += 1
        }
    }
}
