/*
 * Ticks once a second while the fragment's session runs an unpaused game. Each tick takes at most
 * one action, checked in the order below.
 */
package app.pelsaren

import com.lorlenix.pelsaren.ui.minigames.MiniGameFragment
import kotlinx.coroutines.delay

internal suspend fun miniGameHeartbeatCoroutine(fragment: MiniGameFragment) {
    while (true) {
        delay(1_000L)
        fragment.playSession?.takeIf { it.currentGame != null && !it.paused }?.let { session ->
            val clock = { (session.clock.invoke() as Number).toLong() }
            val lastActiveAt = session.lastActiveAt
            if (clock() - lastActiveAt >= 30_000L) {
                // The flush ends at the last activity plus 30 s, so idle time is not counted. For
                // example, active at 100000 and checked at 135000 gives a flush ending at 130000.
                session.flushPlayTime(lastActiveAt + 30_000L, "state_timeout")
            } else if (clock() - session.intervalStartAt >= 86_400_000L) {
                MiniGamePlaySession.flushPlayTimeNow(session, "interval_limit")
            } else if (clock() - session.lastHeartbeatAt >= 15_000L) {
                session.emitPlayTime(clock(), "heartbeat")
            }
        }
    }
}
