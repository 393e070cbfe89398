package app.pelsaren

import android.content.DialogInterface
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity

/**
 * "Close order" of the close dialog: reports the click, closes the order on the commerce server
 * (WardrobeOrdersCoroutine) and shows the order the server returns. Ignored while the page loads.
 */
class OrderCloseListener(
    private val order: WardrobeOrder,
    private val activity: WardrobeOrdersActivity,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (activity.loading) return
        WardrobeOrdersActivity.reportOrderEvent(activity, PaymentStage.CLOSE_CLICK, order.product, null, null, null, 56)
        activity.loadOrderData(true) { session ->
            activity.currentOrder = WardrobeOrdersCoroutine(activity, session).run(order.id) as WardrobeOrder
            activity.screen = CheckoutStep.RESULT
        }
    }
}
