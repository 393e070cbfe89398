package app.pelsaren

import android.content.Context
import java.io.File

/** Core directories of the wardrobe preview: the app's embedded basic core (OfflineCoreInstaller). */
internal object CoreDirectories {
    fun getCoreRoot(context: Context): File = OfflineCoreInstaller.getCoreRoot(context)

    fun isBasicCoreDir(dir: File): Boolean = OfflineCoreInstaller.isCoreRoot(dir)
}

/** The runtime's core root when an install record is on disk, else null. */
internal object BasicCore {
    fun root(context: Context): File? =
        com.lorlenix.pelsaren.runtime.OfflineCoreInstaller.getCoreRoot(context).takeIf { File(it, "installed.properties").isFile }
}

/**
 * Shows [release] in this preview session: the session's current lease must be for the release
 * and still valid; it is then loaded.
 */
internal fun CallSession.preview(release: WardrobeRelease): Boolean {
    val controller = previewController
    val lease = controller.pendingFrame ?: return false
    if (lease.release != release || !controller.tryLoad(lease)) return false
    controller.loadPendingFrame()
    return true
}

/** One preview tick: the idle animation rotation moves on. */
internal fun CallSession.advance() = rotateIdleVisual()

/** Brings the session's download statuses up to date. */
internal fun CallSession.refresh() = lookup.refresh()
