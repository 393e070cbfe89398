package app.pelsaren

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Refresh loop that polls every 500 ms for account and character changes, closes stale sessions
 * and prepares the selected wardrobe outfit for the active render host.
 */
class WardrobeRefreshJob2 {
    /**
     * Runs until cancelled. Each pass drops the secondary session when the account key changes, closes
     * the current session when the account or character no longer matches, and otherwise applies a
     * pending switch or prepares the outfit for a changed render host before persisting the selection.
     */
    suspend fun run() {
        while (true) {
            delay(500)
            val context = WardrobeHost.appContext ?: continue
            // This also runs when secondaryUser is null, so the secondary session is reset and the
            // store is told about the current key.
            if (WardrobeHost.getAccountKey(context) != WardrobeHost.secondaryUser) {
                WardrobeHost.secondarySession?.close()
                WardrobeHost.secondarySession = null
                WardrobeHost.secondaryUser = null
                WardrobeHost.outfitStore.onAccountChanged(WardrobeHost.getAccountKey(context))
            }
            if (WardrobeHost.getAccountKey(context) != WardrobeHost.currentUser ||
                ActivityUtilsKt.currentCharacterId(context) != WardrobeHost.currentCharacter
            ) {
                // The pending switch is cancelled before its session is closed. The continue skips
                // persisting for this pass.
                WardrobeHost.switchJob?.cancel(null)
                WardrobeHost.session?.close()
                WardrobeHost.session = null
                // Clearing currentUser keeps this branch firing on later passes until currentUser
                // is set to match again.
                WardrobeHost.currentUser = null
                WardrobeHost.lastSelection = null
                continue
            }
            val current = WardrobeHost.session ?: continue
            val composite = CoroutineStatus.isComposite()
            val host = RenderHostRouter.activeHostOrOverlay()
            if (!composite && WardrobeHost.switching) {
                current.applySwitch()
                WardrobeHost.switching = false
                WardrobeHost.lastSelection = null
                WardrobeHost.switchMessage = "\u5df2\u6362\u4e0a\u8fd9\u5957\u88c5\u626e"
            } else if (!composite && host != null) {
                val pendingHost = WardrobeHost.pendingPrepare
                // Prepare runs if the previous pass was composite, if the host changed by
                // identity, or if a new choice was made.
                if (WardrobeHost.initialized || host !== pendingHost || WardrobeHost.choiceMade) {
                    WardrobeHost.choiceMade = false
                    try {
                        val prefetched = withContext(Dispatchers.Main.immediate) {
                            prefetchOutfit(current)
                        }
                        if (prefetched) WardrobeHost.switchMessage = "\u5df2\u6362\u4e0a\u8fd9\u5957\u88c5\u626e"
                    } catch (error: CancellationException) {
                        // Cancellation is rethrown so the loop stops instead of reporting a failed
                        // outfit change.
                        throw error
                    } catch (error: Exception) {
                        WardrobeHost.switchMessage = "\u7a7f\u6234\u672a\u5b8c\u6210\uff0c\u8bf7\u5728\u88c5\u626e\u9875\u9762\u91cd\u8bd5"
                    }
                }
            }
            // The session may have been replaced during the Main-thread prefetch, so nothing is
            // persisted against a stale one.
            if (WardrobeHost.session !== current) continue
            if (WardrobeHost.getAccountKey(context) != WardrobeHost.currentUser) continue
            // These values decide on the next pass whether the prepare repeats.
            WardrobeHost.initialized = composite
            WardrobeHost.pendingPrepare = host
            WardrobeHost.persistSelection(current)
        }
    }
}
