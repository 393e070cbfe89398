package app.pelsaren

import android.content.Context
import android.os.SystemClock
import java.io.File
import java.security.PublicKey
import java.util.UUID

/**
 * Wardrobe leases saved on this device (WardrobeAuthorizationCache), read without a running call
 * session, for example at start-up before the session exists.
 */
object LeaseStore {
    /**
     * The kernel boot id, which saved leases are bound to; a random id when it can't be read, so no
     * saved lease matches.
     */
    @JvmField
    val bootId: String = runCatching { File("/proc/sys/kernel/random/boot_id").readText().trim() }
        .getOrNull()?.takeIf { it.isNotEmpty() }
        ?: ("process-" + UUID.randomUUID())

    /** The saved lease of [release] for [credential], verified against [contentKeys]; null when none is valid. */
    fun read(context: Context, contentKeys: Map<String, PublicKey>, credential: WardrobeSession, release: WardrobeRelease): ActivationState? =
        WardrobeAuthorizationCache(context.applicationContext, CatalogRepository(contentKeys), InstallationId())
            .loadLease(credential, release, SystemClock.elapsedRealtime(), bootId, 0L)
}
