package app.pelsaren

import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity
import kotlin.Unit

class OrderPageLoader(
    private val activity: WardrobeOrdersActivity,
    private val cursor: String,
) : suspend (Session) -> Unit {

    override suspend fun invoke(key: Session) {
        val page = activity.getService().fetchOrderPage(key, cursor)
        // Orders of the loaded page come first; repeated order ids are dropped.
        activity.orders = (page.orders.filterIsInstance<WardrobeOrder>() + activity.orders).distinctBy { it.id }
        // The cursor moves only after the merge, so a failed load leaves both orders and cursor
        // unchanged.
        activity.nextPageCursor = page.nextCursor
    }
}
