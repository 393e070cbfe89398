/*
 * Polls the wardrobe lease state every 500 ms while the scope is active, and reloads outfits and
 * lease views only when the state changes.
 */
package app.pelsaren

import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun refreshWardrobeLoop(scope: CoroutineScope, activity: WardrobeActivity) {
    var lastLeaseState: Any? = null
    lastLeaseState = WardrobeHost.instance.getLeaseState(activity)
    while (scope.isActive) {
        delay(500)
        val leaseState = WardrobeHost.instance.getLeaseState(activity)
        if (leaseState != lastLeaseState) {
            activity.reloadOutfits()
            activity.updateLeaseViews()
            lastLeaseState = leaseState
        }
    }
}
