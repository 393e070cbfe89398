/*
 * Polls the current order every 350 ms while the given scope is active and shows its status text,
 * or an empty string when none is returned.
 */
package app.pelsaren

import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class WardrobeOrdersTicker(
    private val scope: CoroutineScope,
    private val ordersActivity: WardrobeOrdersActivity
) {
    suspend fun execute() {
        while (scope.isActive) {
            val order = ordersActivity.currentOrder
            // With no current order the view keeps its previous text.
            if (order != null) {
                ordersActivity.statusTextView?.apply {
                    text = WardrobeStore.orderStatusText(ordersActivity, order) ?: ""
                }
            }
            delay(350L)
        }
    }
}
