/*
 * Runs one purchase attempt for a wardrobe product. It loads or obtains the order, checks that it
 * still matches the quoted product, the agreement, availability, status, youth mode and the
 * payment channel, then launches payment and fetches the order again. Early returns leave the
 * activity on a screen where the user must reconfirm. Any non-cancellation exception becomes
 * failure and is handled after the try block, branching on the last step name in stepInfo. Shared
 * state lives on the activity: currentOrder, checkoutState, boundChannelId and resultWatchJob are
 * read and written along the way.
 */
package app.pelsaren

import androidx.lifecycle.lifecycleScope
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * When seedOrder is non-null it is fetched again rather than replaced; quoted is the product the
 * user confirmed and is compared against the order.
 */
internal class PurchaseOrderCoroutine(
    private val seedOrder: WardrobeOrder?,
    private val activity: WardrobeOrdersActivity,
    private val quoted: WardrobeProduct,
) {
    suspend fun run(scope: Session) {
        // stepInfo names the step in progress and is also handed to CallbackDispatcher; the
        // failure handling reads its final value.
        val stepInfo = ValueHolder()
        // errorInfo is only written through CallbackDispatcher and is forwarded to
        // showPurchaseFailure.
        val errorInfo = ValueHolder()
        stepInfo.value = "prepare_order"
        val failure: Exception = try {
            val order = (if (this.seedOrder == null) {
                // Without a seed order, a resumable pending payment ends this run. Otherwise null
                // falls through to purchaseProduct, as does a null result from fetchOrder.
                if (WardrobeOrdersActivity.resumePendingPayment(this.activity, scope)) {
                    return
                }
                null
            } else {
                this.activity.getService().fetchOrder(scope, this.seedOrder.id, true)
            }) ?: WardrobeOrdersActivity.purchaseProduct(this.activity, scope, this.quoted)
            this.activity.currentOrder = order
            // Both sides have sortIndex set to 0, so a change only in listing place is ignored.
            // Any other field difference clears both confirmations and stops before any payment
            // step.
            if (this.quoted.copy(sortIndex = 0) != order.product.copy(sortIndex = 0)) {
                this.activity.agreementAccepted = false
                this.activity.priceConfirmed = false
                PelsaRenCore.showToastDefault(this.activity, "商品信息已更新，请核对订单并重新确认。", 0, 12)
                WardrobeOrdersActivity.reportOrderEvent(this.activity, PaymentStage.PAY_ERROR, order.product, "blocked", "quote_changed", null, 48)
                return
            }
            // An order with no pending items that is already OWNED goes straight to the result
            // screen without paying.
            if (order.pendingCount == 0 && order.stateAt(System.currentTimeMillis()) == OrderStatus.OWNED) {
                this.activity.screen = CheckoutStep.RESULT
                return
            }
            stepInfo.value = "verify_catalog"
            val products = this.activity.getService().fetchProducts(scope)
            // checkoutState is replaced only after the agreement key of the fresh catalog matches
            // the stored one.
            if (this.activity.agreementKey(products) != this.activity.agreementKey(this.activity.checkoutState)) {
                WardrobeOrdersActivity.reportOrderEvent(this.activity, PaymentStage.PAY_ERROR, order.product, "blocked", "agreement_changed", stepInfo.value as String?, 32)
                this.activity.showAgreement(products)
                PelsaRenCore.showToastDefault(this.activity, "购买协议已更新，请重新阅读并确认。", 0, 12)
                return
            }
            this.activity.checkoutState = products
            if (!OrderRules.isPurchasable(order.product, products)) {
                throw PurchaseException(
                    "product_unavailable",
                    if (order.product.isCharacter()) "角色尚未准备好，暂不支持购买" else "装扮资源尚未准备好，暂不支持购买",
                )
            }
            // The status is recomputed with the current time, since stateAt depends on the clock.
            if (order.stateAt(System.currentTimeMillis()) != OrderStatus.PAYABLE) {
                throw PurchaseException("order_not_payable", "订单状态已变化，请查询结果")
            }
            if (YouthModeGuard.check(this.activity).enabled) {
                throw PurchaseException("youth_mode", "当前为青少年模式，无法购买")
            }
            // The selected method must still be offered by the freshly loaded catalog.
            val method = this.activity.selectedPaymentMethod?.takeIf { products.paymentMethods.contains(it) }
            // Null covers both no selection and a selection the catalog no longer offers; the
            // selection is reset and re-rendered before throwing.
            if (method == null) {
                WardrobeOrdersActivity.resetPaymentMethod(this.activity)
                WardrobeOrdersActivity.renderPaymentMethods(this.activity)
                throw PurchaseException("channel_unavailable", "支付方式已变化，请重新选择并确认")
            }
            val channelId = method.channel
            // This is non-null only when the order is locked to a channel other than the chosen
            // one.
            val lockedChannel = OrderRules.lockedChannel(order)?.takeIf { it != channelId }
            if (lockedChannel != null) {
                WardrobeOrdersActivity.reportOrderEvent(this.activity, PaymentStage.PAY_ERROR, order.product, "blocked", "payment_channel_conflict", null, 48)
                WardrobeOrdersActivity.showChannelConflict(this.activity, order, method)
                return
            }
            // Keep the previous request id only while the same channel still has an open payment attempt.
            val reuseRequest = this.activity.boundChannelId == channelId &&
                (order.payments.isEmpty() || !order.payments.all { (it as WardrobePayment).state == "CLOSED" })
            // A new request id is made when the channel differs or every existing payment is
            // CLOSED. Example: bound and chosen channel both "x" with payments [CLOSED, OPEN]
            // reuses the id; with payments [CLOSED] it makes a new one.
            if (!reuseRequest) {
                val requestId = UUID.randomUUID().toString()
                WardrobeOrdersActivity.assignPaymentRequestId(this.activity, requestId)
                WardrobeOrdersActivity.bindPaymentChannel(this.activity, method.channel)
            }
            // If the account check throws, stepInfo is still "verify_catalog" and the screen has
            // not yet switched to RESULT.
            WardrobeOrdersActivity.serviceOf(this.activity).verifyAccount(scope)
            WardrobeOrdersActivity.setScreen(this.activity, CheckoutStep.RESULT)
            try {
                stepInfo.value = "launch_payment"
                PaymentFlow.startPayment(
                    this.activity,
                    order.id,
                    method,
                    WardrobeOrdersActivity.paymentChannelOf(this.activity),
                    products.id,
                    WardrobeOrdersActivity.paymentRequestIdOf(this.activity),
                    order.chargedProduct(),
                    JSONObject(WardrobeOrdersActivity.buildOrderExtras(this.activity, order.chargedProduct()).toString()),
                    CallbackDispatcher(stepInfo, 2, errorInfo),
                )
            } finally {
                // Restart watching for the payment result whether or not the launch succeeded.
                WardrobeOrdersActivity.applyRefreshedOrder(null, this.activity)
                // The previous watcher is cancelled first so this field holds one
                // watchPaymentResult job at a time.
                this.activity.resultWatchJob?.cancel()
                this.activity.resultWatchJob = this.activity.lifecycleScope.launch {
                    WardrobeOrdersActivity.watchPaymentResult(activity)
                }
            }
            stepInfo.value = "refresh_result"
            // A failure here is recorded under "refresh_result" and is rethrown after the failure
            // message.
            val refreshed = WardrobeOrdersActivity.serviceOf(this.activity).fetchOrder(scope, order.id, true)
            WardrobeOrdersActivity.applyRefreshedOrder(refreshed, this.activity)
            return
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it is never reported as a purchase failure.
            throw e
        } catch (e: Exception) {
            e
        }
        // For a character, an already-owned response counts as ownership: the account is
        // refreshed, the item is selected and checkout is shown, with no error.
        if (this.quoted.isCharacter() && failure is PurchaseException && failure.reason == "http_409_already_owned") {
            WardrobeOrdersActivity.serviceOf(this.activity).verifyAccount(scope)
            WardrobeOrdersActivity.reportOrderEvent(this.activity, PaymentStage.ORDER_STATE, this.quoted, "owned", null, "already_owned_response", 40)
            WardrobeOrdersActivity.clearAgreed(this.activity)
            WardrobeOrdersActivity.selectOwnedItem(this.activity, this.quoted.id)
            WardrobeOrdersActivity.setScreen(this.activity, CheckoutStep.CHECKOUT)
            return
        }
        // The failure message is shown only when the account refresh succeeds, and it is skipped
        // for "reconcile_payment".
        if (stepInfo.value != "reconcile_payment") {
            val refresh = runCatching {
                WardrobeOrdersActivity.serviceOf(this.activity).verifyAccount(scope)
            }
            if (refresh.isSuccess) {
                WardrobeOrdersActivity.showPurchaseFailure(this.activity, this.quoted, ErrorFormatter.format(failure), stepInfo.value as String?, errorInfo.value as String?)
            }
        }
        // Only an IOException raised while preparing the order leads to a resume attempt; every
        // other failure is rethrown.
        if (stepInfo.value != "prepare_order" || failure !is IOException) {
            throw failure
        }
        // A network failure while preparing may still leave a pending payment that can be resumed.
        try {
            if (WardrobeOrdersActivity.resumePendingPayment(this.activity, scope)) {
                return
            }
        } catch (e: CancellationException) {
            // Cancellation still propagates during the resume attempt.
            throw e
        } catch (ignored: IOException) {
        }
        // An IOException from the resume attempt is dropped so that the original failure is the
        // one thrown.
        throw failure
    }
}

/** The product with another listing place (the other fields as they are). */
private fun WardrobeProduct.copy(sortIndex: Int): WardrobeProduct = WardrobeProduct(
    id, entitlementKey, outfitId, title, amountFen, currency, deliveryReady, originalAmountFen,
    promotion, productKind, characterId, purchaseTerms, sortIndex,
)

/** The order's status at [now] (ms). */
private fun WardrobeOrder.stateAt(now: Long): OrderStatus = resolveStatus(now)

/** The channel the payment request id is bound to (bindPaymentChannel), null before one is. */
internal fun WardrobeOrdersActivity.Companion.paymentChannelOf(activity: WardrobeOrdersActivity): String? =
    activity.paymentChannel

/**
 * The product as this order charges it: with warm beans used, the cash part (cashFen) is what is
 * paid; otherwise the product's own price.
 */
private fun WardrobeOrder.chargedProduct(): WardrobeProduct =
    if (beansUsed > 0 && cashFen > 0) WardrobeProduct.copy(product, cashFen, 0xFFF and 0x10.inv()) else product
