package app.pelsaren

import android.os.SystemClock

/**
 * Returns the entitlement ids that playManager fetches for player.
 */
suspend fun fetchTimedSet(controller: DressController,
                          playManager: PlayManager2,
                          player: Player5): Set<String> {
    val startedAt = SystemClock.elapsedRealtime()
    val ids = playManager.fetchEntitlements(player)
    return ids
}
