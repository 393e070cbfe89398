package app.pelsaren

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity
import gm.AppInitializer
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * The payment flow of gm.AppInitializer (payments server, WeChat Pay / Alipay launch, pending
 * payment record) under the name Java callers and the pay launchers use. Every member hands on to
 * AppInitializer.
 */
object PaymentFlow {
    @JvmField val instance: PaymentFlow = this

    /** Guards the pending-payment record in the per-account checkout preferences. */
    @JvmField val lock: Any = AppInitializer.lock

    @JvmField val scope: CoroutineScope = AppInitializer.scope

    @JvmField val httpClient: cn1 = AppInitializer.httpClient

    @JvmField val jsonMediaType: ae1 = AppInitializer.jsonMediaType

    /** The payments account of the signed-in user; the acceptance entry is refused. */
    @JvmStatic
    fun createConfig(context: Context, acceptance: Boolean): Account = AppInitializer.createConfig(context, acceptance)

    /** Fails when the signed-in account or environment is no longer the one [config] was made for. */
    @JvmStatic
    fun validateConfig(context: Context, config: Account) {
        check(AppInitializer.createConfig(context, config.acceptance) == config) { "账号或环境已切换，请重新加载" }
    }

    @JvmStatic
    fun getPaymentPreferences(context: Context, config: Account): SharedPreferences = AppInitializer.preferences(context, config)

    /** Only this hash of a WeChat prepay id is stored and compared. */
    @JvmStatic
    fun hashPrepayId(prepayId: String): String = AppInitializer.sha256Hex(prepayId)

    @JvmStatic
    fun sha256Hex(value: String): String = AppInitializer.sha256Hex(value)

    @JvmStatic
    fun onWechatCallback(context: Context, status: String, reason: String) = AppInitializer.onWechatCallback(context, status, reason)

    @JvmStatic
    fun launchPaymentSdk(
        context: Activity,
        paymentSdkSession: String,
        wardrobeProduct: WardrobeProduct,
        orderId: String,
        acceptance: Boolean,
        channel: PaymentSession,
        stage: PaymentStage,
        scheduledVersion: String?,
        callerVersion: String?,
        installerPackage: String?,
        wechatAppId: String?,
    ) = AppInitializer.launchPaymentSdk(
        context, paymentSdkSession, wardrobeProduct, orderId, acceptance, channel, stage,
        scheduledVersion, callerVersion, installerPackage, wechatAppId,
    )

    /**
     * Pays [orderId] on [method] (AppInitializer.runPayment) in the checkout's flow: [boundChannel]
     * is the channel [requestId] was bound to (method's own), [environment] the catalog's, which the
     * payment's invocation must name; each step goes to [postEvent] (step, detail).
     */
    @JvmStatic
    suspend fun startPayment(
        activity: WardrobeOrdersActivity,
        orderId: String,
        method: PaymentSession,
        boundChannel: String?,
        environment: String?,
        requestId: String,
        product: WardrobeProduct,
        display: JSONObject?,
        postEvent: app.pelsaren.Function2,
    ) = AppInitializer.runPayment(
        activity, orderId, method, requestId, environment,
        flowId = activity.checkoutFlowId,
        wardrobeProduct = product,
        display = display,
        postEvent = { step, detail -> postEvent.invoke(step, detail) },
    )

    @JvmStatic
    fun launchPaymentSdkWithDefaults(
        caller: String?,
        context: Activity,
        paymentSdkSession: String,
        wardrobeProduct: WardrobeProduct?,
        orderId: String,
        acceptance: Boolean,
        channel: PaymentSession,
        stage: PaymentStage,
        scheduledVersion: String?,
        callerVersion: String?,
        installerPackage: String?,
    ) = AppInitializer.launchPaymentSdkWithDefaults(
        caller, context, paymentSdkSession, requireNotNull(wardrobeProduct), orderId, acceptance, channel, stage,
        scheduledVersion, callerVersion, installerPackage,
    )

    suspend fun reconcilePendingPayment(context: Context, acceptance: Boolean): JSONObject? =
        AppInitializer.reconcilePendingPayment(context, acceptance)
}
