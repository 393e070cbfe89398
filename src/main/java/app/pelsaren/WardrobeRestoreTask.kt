/*
 * Restores a saved or default outfit for a character inside a CallSession, then applies it and
 * requests authorization for it. WardrobeStore is shared global state. After each suspending step
 * the task checks again that the session, user and generation still match requestId, and it stops
 * if they no longer do, so a stale restore never overwrites a newer switch.
 */
package app.pelsaren

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class WardrobeRestoreTask(
    private val entry: WardrobeRelease?,
    private val characterId: String?,
    private val session: CallSession,
    private val context: Context,
    private val characterKey: String,
    private val requestId: Long
) {
    suspend fun run() {
        try {
            // With a saved entry, a failure to resolve it falls back to the entry itself. With no
            // entry, characterId must be non-null, and a missing default release throws, ending in
            // the warning branch below.
            val baseChoice = if (entry != null) {
                try {
                    OutfitCatalog.resolveSavedRelease(entry, session.refreshAsync())
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // 解析失败时沿用已保存的条目
                    entry
                }
            } else {
                OutfitCatalog.findRelease(
                    checkNotNull(characterId),
                    session.refreshAsync(),
                    SkinManager.getProfile(context)?.takeIf { characterId == "cream" }?.creamEntitlement,
                    SwitchFunction.RESTORE
                ) ?: throw IllegalStateException("默认装扮资源未就绪")
            }
            // This first staleness check runs before any UI work, so a superseded request does
            // nothing visible.
            if (WardrobeStore.session !== session ||
                WardrobeStore.currentUser != characterKey ||
                requestId != WardrobeStore.generation ||
                WardrobeStore.switching
            ) return

            // The sync job runs on the main dispatcher, immediately when the caller is already on
            // it.
            withContext(Dispatchers.Main.immediate) {
                WardrobeSyncJob(session, baseChoice, true).run()
            }
            if (WardrobeStore.session !== session || WardrobeStore.currentUser != characterKey || requestId != WardrobeStore.generation || WardrobeStore.switching) return

            session.requestAuthorization(baseChoice)
            // choiceMade is set only if this request is still current after authorization. This
            // check does not look at the switching flag.
            if (WardrobeStore.session === session && WardrobeStore.currentUser == characterKey && requestId == WardrobeStore.generation) {
                WardrobeStore.choiceMade = true
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Only the exception's class name is logged, not its message.
            Log2.logWarning("WardrobeHost", "restore-failed character=${WardrobeStore.currentCharacter} type=${e.javaClass.simpleName}")
            if (WardrobeStore.session === session) {
                // The user message is set only when the failing session is still the store's
                // current one.
                WardrobeStore.switchMessage = "上次装扮暂未恢复，联网后可在装扮页面重试"
            }
        }
    }
}
