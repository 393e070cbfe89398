/*
 * Checks WeChat Pay parameters from a server JSON object, records the pending order, then sends
 * the payment request to WeChat and hands off to PaymentFlow. A closed activity, missing WeChat
 * app or refused request throws PurchaseException. A mismatched app id or malformed field fails
 * require with IllegalArgumentException. callback reports each stage along with traceId.
 */
package app.pelsaren

import android.app.Activity
import android.content.Context
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.lorlenix.pelsaren.BuildConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.Unit

internal class WeChatPayLauncher(
    private val context: Context,
    private val config: Account,
    private val activity: Activity,
    private val json: JSONObject,
    private val callback: (String, String?) -> Unit,
    private val traceId: String,
    private val order: PendingPayment,
    private val tag: String,
    private val orderTag: String?,
    private val sessionTag: String,
    private val product: WardrobeProduct?,
    private val sourceTag: String,
    private val sdkEnabled: Boolean,
    private val session: PaymentSession
) {
    suspend fun launch() {
        PaymentFlow.validateConfig(context, config)
        if (activity.isFinishing || activity.isDestroyed) {
            throw PurchaseException("activity_closed", "页面已关闭，请重试")
        }
        val params = json.keys().asSequence().associateWith { json.getString(it) }
        val appId = params["appid"].orEmpty()
        // The configured app id must be non-blank and the payload appid must equal it, so a blank
        // build value rejects every payment.
        require(BuildConfig.WECHAT_APP_ID.isNotBlank() && appId == BuildConfig.WECHAT_APP_ID) {
            "微信支付应用配置不匹配"
        }
        require(params["package"].orEmpty() == "Sign=WXPay") {
            "微信支付参数无效"
        }
        val partnerId = params["partnerid"].orEmpty()
        val timestamp = params["timestamp"].orEmpty()
        // partnerid must be one or more digits and timestamp at least ten digits: "0123456789"
        // passes, while "012345678" or a value with a sign fails.
        require(partnerId.matches(Regex("^[0-9]+$")) && timestamp.matches(Regex("^[0-9]{10,}$"))) {
            "微信支付参数无效"
        }
        val args = WechatPayArguments(
            appId,
            partnerId,
            params["prepayid"].orEmpty(),
            params["noncestr"].orEmpty(),
            timestamp,
            params["sign"].orEmpty()
        )
        val api = WXAPIFactory.createWXAPI(context, appId, true)
        if (!api.isWXAppInstalled) {
            throw PurchaseException("wechat_not_installed", "请先安装微信")
        }
        callback("register_wechat", traceId)
        api.registerApp(appId)
        callback("save_pending", traceId)
        // Keeps the order's other fields but stores a hash of the prepay id from
        // PaymentFlow.sha256Hex, not the id itself.
        val persistedOrder = PendingPayment(
            order.orderId,
            order.paymentId,
            order.flowId,
            order.channel,
            order.environment,
            PaymentFlow.sha256Hex(args.prepayId)
        )
        // The save finishes before the request is built; if it throws, WeChat is never launched.
        withContext(Dispatchers.IO) {
            PendingSaveBlock(context, config, persistedOrder).save()
        }
        // Config is checked again after the IO suspension, just before WeChat is launched.
        PaymentFlow.validateConfig(context, config)
        val request = PayReq().apply {
            this.appId = args.appId
            this.partnerId = args.partnerId
            prepayId = args.prepayId
            packageValue = "Sign=WXPay"
            nonceStr = args.nonce
            timeStamp = args.timestamp
            sign = args.signature
            // transaction and extData both carry traceId.
            transaction = traceId
            extData = traceId
        }
        callback("launch_wechat", traceId)
        // PaymentFlow is reached only after sendReq reports success.
        if (!api.sendReq(request)) {
            throw PurchaseException("launch_failed", "无法拉起微信，请重试")
        }
        PaymentFlow.launchPaymentSdkWithDefaults(
            orderTag,
            activity,
            sessionTag,
            product,
            sourceTag,
            sdkEnabled,
            session,
            PaymentStage.SDK_LAUNCH,
            traceId,
            tag,
            "launched"
        )
    }
}
