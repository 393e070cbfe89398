/*
 * Asks the activity's service to close the outfit's order with the given session and returns
 * whatever closeOrder returns.
 */
package app.pelsaren

import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity

class WardrobeOrdersCoroutine(private val activity: WardrobeOrdersActivity, val stringAssetLock: Session) {
    suspend fun run(outfitId: String): Any? {
        val service = activity.getService()
        return service.closeOrder(stringAssetLock, outfitId)
    }
}
