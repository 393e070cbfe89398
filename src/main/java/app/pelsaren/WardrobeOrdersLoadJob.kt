package app.pelsaren

import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity

/** Loads the orders for [filter] through the activity's service. */
class WardrobeOrdersLoadJob(
    private val activity: WardrobeOrdersActivity,
    private val filter: Session,
) {
    suspend fun run(token: String): Any? {
        // No thread switch happens here; the fetch runs in the caller's context.
        return activity.getService().fetchOrder(filter, token, true)
    }
}
