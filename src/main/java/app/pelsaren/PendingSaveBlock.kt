package app.pelsaren

import android.content.Context
import org.json.JSONObject

/**
 * Stores the payment about to be handed to WeChat Pay or Alipay as the account's pending payment
 * ("pending" in its checkout preferences), so a result that comes back later, or a restart, can be
 * matched and reconciled. Written under PaymentFlow.lock, only while [config] is still the
 * signed-in account.
 */
class PendingSaveBlock(
    private val context: Context,
    private val config: Account,
    private val order: PendingPayment,
) {
    fun save() {
        PaymentFlow.validateConfig(context, config)
        val record = JSONObject()
            .put("order_id", order.orderId)
            .put("payment_id", order.paymentId)
            .put("flow_id", order.flowId)
            .put("channel", order.channel)
            .put("environment", order.environment)
        order.prepayHash?.let { record.put("prepay_hash", it) }
        val preferences = PaymentFlow.getPaymentPreferences(context, config)
        synchronized(PaymentFlow.lock) {
            check(preferences.edit().putString("pending", record.toString()).commit()) { "支付记录保存失败，请重试" }
        }
    }
}

/** AlipayEnvJob's form of PendingSaveBlock.save. */
fun pendingSaveBlock(context: Context, config: Account, order: PendingPayment) =
    PendingSaveBlock(context, config, order).save()
