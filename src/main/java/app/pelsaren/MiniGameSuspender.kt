/*
 * Records the current mini-game match as the fragment leaves and, when needed, suspends it, all
 * while holding the fragment's matchLock. The retained flag is saved for active or paused matches
 * and cleared otherwise. A suspend request goes out only if suspendOnExit is set and the match is
 * active. Whatever happens, suspendOnExit is reset and the finisher runs last.
 */
package app.pelsaren

import kotlin.Unit
import android.content.Context
import com.lorlenix.pelsaren.ui.minigames.MiniGameFragment
import java.util.UUID
import org.json.JSONObject

class MiniGameSuspender(
    private val miniGameFragment: MiniGameFragment,
    val finisher: Finishable
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val fragment = miniGameFragment
        val done = finisher
        try {
            val lock = fragment.matchLock
            // Acquired outside the inner try, so release only runs after a successful acquire.
            lock.acquire()
            try {
                val host = fragment
                val state = host.matchState
                if (state != null) {
                    val matchId = state.getString("match_id")
                    val phase = state.optString("phase")
                    val active = phase == "active" || phase == "paused"
                    val context: Context = host.requireContext()
                    val userId = host.currentUserId()
                    if (active) {
                        PelsaRenCore.saveRetainedMatch(context, userId, matchId)
                    } else {
                        PelsaRenCore.clearRetainedFlag(context, userId, matchId)
                    };
                    // The exited flag is cleared for every match that has state, active or not.
                    PelsaRenCore.clearExitedFlag(host.requireContext(), matchId)
                    if (host.suspendOnExit && active) {
                        val url =
                            "/api/mini-games/matches/" + matchId + "/suspend"
                        val body = JSONObject()
                            .put(
                                "request_id",
                                UUID.randomUUID().toString()
                            )
                            .put("controller_id", host.controllerId)
                            .put("expected_epoch", state.getInt("controller_epoch"))
                        host.postApi(url, body);
                    };
                };
            } finally {
                lock.release()
            }
        } catch (ex: Exception) {
            // 挂起失败不向外抛出，状态仍在 finally 中复位
        } finally {
            fragment.suspendOnExit = false;
            // Runs even when matchState is null or when a missing match_id makes getString throw.
            done.invoke()
        }
    }
}
