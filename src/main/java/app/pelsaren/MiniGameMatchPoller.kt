/*
 * Polls the current match every 1.5 s while the fragment runs and has a content view, applying
 * each fresh snapshot under stateMutex, rendering it and dispatching state_changed. A changed
 * controller_epoch means another page took control, so this one drops controller status, and a
 * controller periodically renews control. Polling stops for good once the match is finished or
 * abandoned.
 */
package app.pelsaren

import com.lorlenix.pelsaren.ui.minigames.MiniGameFragment
import java.util.UUID
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

internal class MiniGameMatchPoller(private val fragment: MiniGameFragment) {
    suspend fun run() {
        var pollCount = 0
        while (fragment.isRunning() && fragment.contentView != null) {
            delay(1500L)
            fragment.apply {
                stateMutex.withLock {
                    match?.apply {
                        // This return leaves run entirely, not just the lambda, and withLock still
                        // releases the mutex.
                        if (listOf("finished", "abandoned").contains(optString("phase"))) return

                        try {
                            val response =
                                apiRequest("/api/mini-games/matches/${getString("match_id")}", null)
                            val fresh = response.getJSONObject("match")
                            // Inside apply, getInt reads the previous match, so this compares the
                            // old and new epochs.
                            if (fresh.getInt("controller_epoch") != getInt("controller_epoch")) {
                                isController = false
                                match = fresh
                                renderMatch()
                                dispatchEvent("state_changed", response)
                                // The throw is caught just below, so handleError reports it and
                                // polling continues without control.
                                throw ErrorException(
                                    "stale_controller",
                                    "操作权已转到另一个页面，点击在这里继续可接回",
                                    false
                                )
                            }
                            match = fresh
                            renderMatch()
                            dispatchEvent("state_changed", response)
                            // Counted only after same-epoch polls, so renewals go out at counts
                            // 15, 30 and so on, at least 22.5 s apart.
                            pollCount += 1
                            // Every 15th poll the controller re-asserts control of the match.
                            if (isController && pollCount % 15 == 0) {
                                apiRequest(
                                    "/api/mini-games/matches/${fresh.getString("match_id")}/control",
                                    JSONObject()
                                        .put("request_id", UUID.randomUUID().toString())
                                        .put("controller_id", controllerId)
                                        .put("expected_epoch", fresh.getInt("controller_epoch"))
                                        .put("takeover", false)
                                )
                            }
                        } catch (e: Exception) {
                            handleError(e)
                        }
                    }
                }
            }
        }
    }
}
