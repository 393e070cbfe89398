/*
 * Posts a suspend request for a mini-game match under matchMutex with a fresh request id, the
 * controller id and the match's controller epoch, then clears suspendPending only while oid still
 * owns the fragment.
 */
package app.pelsaren

import com.lorlenix.pelsaren.ui.minigames.MiniGameFragment
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject
import java.util.UUID

internal suspend fun MiniGameFragment.suspendMatchRequest(
    oid: String,
    match: JSONObject,
    cid: String
) {
    matchMutex.withLock {
        // The request result is ignored; failures are swallowed.
        runCatching {
            postJson(
                "/api/mini-games/matches/" + match.getString("match_id") + "/suspend",
                JSONObject()
                    .put("request_id", UUID.randomUUID().toString())
                    .put("controller_id", cid)
                    .put("expected_epoch", match.getInt("controller_epoch"))
            )
        }
        // A newer owner's pending flag is left untouched.
        if (currentOwnerId == oid) {
            suspendPending = false
        }
    }
}
