/*
 * Continues a wardrobe checkout only while the session key still equals orderNo and the current
 * order id still equals accountName, and throws otherwise. It runs PelsaRenCore.runOrderCheck with
 * the service's close and fetch calls, stores the returned order and then branches. A closed order
 * whose payments are all closed resets the activity to a new checkout. Any other order moves it to
 * the result screen.
 */
package app.pelsaren

import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity
import java.util.UUID

internal class WardrobeCheckoutLambda(
    private val orderNo: String,
    private val activity: WardrobeOrdersActivity,
    private val accountName: String,
    private val product: PaymentSession,
) {
    suspend fun invoke(session: Session) {
        if (session.key() != orderNo ||
            activity.currentOrder?.id != accountName
        ) {
            throw IllegalStateException("账号或订单已变化，请重新加载")
        }
        val originalOrder = PelsaRenCore.runOrderCheck(
            accountName,
            { id -> activity.service.closeOrder(session, id) },
            { id -> activity.service.fetchOrder(session, id, false) },
        )
        activity.currentOrder = originalOrder
        if (
            originalOrder.state == "CLOSED" &&
            originalOrder.payments.all { payment -> (payment as WardrobePayment).state == "CLOSED" }
        ) {
            // The original order is fully closed: restart checkout with fresh request ids.
            val freshCheckout = activity.service.fetchProducts(session)
            activity.service.verifyAccount(session)
            activity.updateCheckoutState(freshCheckout)
            activity.productId = originalOrder.product.id
            activity.currentOrder = null
            activity.orderId = null
            activity.screen = CheckoutStep.CHECKOUT
            activity.agreementAccepted = false
            activity.noticeAccepted = false
            activity.selectedPaymentMethod =
                product.takeIf { method -> freshCheckout.paymentMethods.contains(method) }
            activity.createRequestId = UUID.randomUUID().toString()
            activity.createProduct = null
            activity.paymentRequestId = UUID.randomUUID().toString()
            activity.paymentChannel = null
            activity.errorMessage = "原订单已关闭，请核对商品和支付方式后重新确认。"
            return
        }
        activity.screen = CheckoutStep.RESULT
        // When OrderRules reports a locked channel, the user is told that the payment result is
        // still being confirmed.
        if (OrderRules.lockedChannel(originalOrder) != null) {
            activity.errorMessage =
                "正在确认原订单的付款结果，请稍后查询。原订单关闭后才能更换支付方式。"
        }
    }
}
