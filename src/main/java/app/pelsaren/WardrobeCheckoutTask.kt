/*
 * Loads data for the wardrobe orders screen according to its current step. The steps are the order
 * list with its catalog, a product checkout with an ownership check, or a single order refreshed
 * and reconciled. Youth mode blocks the checkout step before any service call. Each catch rethrows
 * CancellationException so coroutine cancellation propagates, while other catalog or reconcile
 * failures are tolerated.
 */
package app.pelsaren

import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity
import kotlinx.coroutines.CancellationException

internal suspend fun WardrobeOrdersActivity.WardrobeCheckoutTask(session: Session) {
    if (screen == CheckoutStep.CHECKOUT && YouthModeGuard.check(this).enabled) {
        PelsaRenCore.showToastDefault(this, "当前为青少年模式，无法购买")
        finish()
        return
    }
    // Ordinal 2 lists the orders; ordinals 0, 1 and 3 show a single order or the checkout.
    when (screen.ordinal) {
        2 -> {
            val page = service.fetchOrderPage(session, null)
            orders = page.orders.filterIsInstance<WardrobeOrder>()
            nextPageCursor = page.nextCursor
            // A failed catalog fetch passes null to updateCheckoutState, so the order list still
            // updates.
            val catalog = try {
                service.fetchProducts(session)
            } catch (error: CancellationException) {
                throw error
            } catch (ignored: Exception) {
                null
            }
            updateCheckoutState(catalog)
        }
        0, 1, 3 -> {
            // This is a checkout with a product but no order. It resumes a pending payment if one
            // exists; otherwise it checks whether the product's entitlement is already held.
            if (screen == CheckoutStep.CHECKOUT && orderId == null && productId != null) {
                if (resumePendingPayment(session)) return
                agreementProductId = null
                val catalog = service.fetchProducts(session)
                updateCheckoutState(catalog)
                // Only a matching product for which isCharacter holds continues; otherwise
                // agreementProductId stays null.
                val product = catalog.products.firstOrNull { it.id == productId && it.isCharacter() } ?: return
                val entitlements = service.fetchEntitlements(session)
                unlockRevealed = product.entitlementKey in entitlements
                agreementProductId = product.id
                reportOrderEvent(PaymentStage.ORDER_STATE, product, if (unlockRevealed) "owned" else "payable", traceCode = "entitlement_check")
                return
            }
            // Without an order id, the screen falls back to the orders list.
            val activeOrderId = orderId ?: run {
                screen = CheckoutStep.ORDERS
                return
            }
            // The unreconciled fetch comes first, so the order is shown even if reconciliation
            // fails; that failure keeps this copy and sets errorMessage.
            currentOrder = service.fetchOrder(session, activeOrderId, reconcile = false)
            productId = currentOrder?.product?.id
            try {
                currentOrder = service.fetchOrder(session, activeOrderId, reconcile = true)
            } catch (error: CancellationException) {
                throw error
            } catch (ignored: Exception) {
                errorMessage = "已显示订单记录；渠道最新结果暂未确认，请稍后查询。"
            }
            service.verifyAccount(session)
            currentOrder?.let { WardrobeStore.instance.onOrderUpdated(this, session.user, session.base, it) }
            val catalog = try {
                service.fetchProducts(session)
            } catch (error: CancellationException) {
                throw error
            } catch (ignored: Exception) {
                null
            }
            updateCheckoutState(catalog)
        }
    }
}
