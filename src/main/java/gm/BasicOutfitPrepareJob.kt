/*
 * Refreshes the session's outfits, finds the release for outfitType, and runs a forced wardrobe
 * sync on the main thread. It then requests authorization and persists the selection. It stops
 * without error if no release exists or the account or store generation has changed. Cancellation
 * is rethrown, and any other exception only sets WardrobeStore.switchMessage.
 */
package gm

import app.pelsaren.*
import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class BasicOutfitPrepareJob(
    val outfitType: String,
    val session: CallSession,
    val context: Context,
    val accountKey: String,
    val generation: Long,
) {
    // The account and generation must still be the ones this job was started for.
    private fun stillCurrent(): Boolean =
        WardrobeStore.getAccountKey(context) == accountKey && generation == WardrobeStore.generation

    suspend fun run() {
        try {
            val outfits = session.refreshAsync()
            // The cream entitlement is passed only for the "cream" outfit type, and it is null for
            // every other type.
            val cream = SkinManager.getSessionState(context)?.creamEntitlement.takeIf { outfitType == "cream" }
            val release = OutfitCatalog.findRelease(outfitType, outfits, cream, SwitchFunction.DEFAULT)
                ?: return
            if (!stillCurrent()) return
            withContext(Dispatchers.Main.immediate) {
                WardrobeSyncJob(session, release, force = true).run()
            }
            // This is checked again because the account or generation can change while the job was
            // suspended for the sync.
            if (!stillCurrent()) return
            session.requestAuthorization(release)
            WardrobeStore.choiceMade = true
            WardrobeStore.persistSelection(session)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            WardrobeStore.switchMessage = "基础装扮准备未完成，联网后会继续准备"
        }
    }
}
