/*
 * After a two-second pause, looks up the downloaded release and applies it to the companion
 * controller; in debug mode it also acquires a resource lease. Revoked access consumes the
 * release's entitlement instead.
 */
package app.pelsaren

import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

suspend fun delayedFileUpload(session: CallSession, release: WardrobeRelease) {
    delay(2000)
    try {
        val downloadRelease = session.lookup.downloadRelease(release)
        if (downloadRelease != null) {
            session.companionController.applyDownloadedFile(downloadRelease)
            if (session.debugMode) {
                var entry = session.lookup.currentEntry()
                if (entry != null) {
                    // The lease is acquired only when the current entry refers to this same
                    // downloaded release; otherwise nothing is acquired.
                    if (entry.first != downloadRelease) {
                        entry = null
                    }
                    if (entry != null) {
                        ResourceLeaseManager.acquire(session.context, downloadRelease, entry.second, true)
                    }
                }
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: WardrobeAccessRevokedException) {
        session.consumeEntitlement(release.entitlement)
    }
}
