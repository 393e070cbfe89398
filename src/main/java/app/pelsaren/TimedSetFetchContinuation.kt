/*
 * Returns the id set that fetchEntitlements yields for the session, unchanged.
 */
package app.pelsaren

import android.os.SystemClock

suspend fun fetchTimedSet(controller: DressController,
                          playManager: CommerceApi,
                          player: Session): Set<String> {
    val startedAt = SystemClock.elapsedRealtime()
    val ids = playManager.fetchEntitlements(player)
    return ids
}
