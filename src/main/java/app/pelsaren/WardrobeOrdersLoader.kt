/*
 * Fetches the selected order for the given session and stores it on the activity before switching
 * the screen to the detail step.
 */
package app.pelsaren

import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity

class WardrobeOrdersLoader(
    private val activity: WardrobeOrdersActivity,
    private val query: WardrobeOrder,
) {
    suspend fun load(key: Session) {
        activity.currentOrder = activity.getService().fetchOrder(key, query.id, false)
        activity.screen = CheckoutStep.DETAIL
    }
}
