/*
 * Coordinates an in-app checkout. runPayment validates the ids and the user's eligibility, asks
 * the backend to create a payment for an order, and hands the returned invocation to a WeChat or
 * Alipay launcher; on the Alipay path it then calls reconcilePendingPayment. Reconciliation reads
 * a pending-payment snapshot from SharedPreferences that preferences scopes to the account,
 * queries the backend, and clears the snapshot once the payment is settled. createConfig builds
 * the account configuration both paths use, and reconcilePendingPayment rebuilds and compares it
 * before acting on results. The mutex serialises whole payment runs, while lock guards the final
 * removal of the snapshot.
 */
package gm

import app.pelsaren.*
import kotlin.Unit
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.TimeUnit

internal object AppInitializer {
    /**
     * Background work runs on the IO dispatcher under a SupervisorJob, so one failing child, such
     * as the account refresh launched after an Alipay error, does not cancel the others.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Held for the whole of runPayment, so a second payment waits until the first finishes. The
     * Mutex is not reentrant, so runPayment must not be called again from inside its own locked
     * block.
     */
    private val mutex = Mutex()
    internal val lock = Any()
    val httpClient = cn1(
        bn1().e(10, TimeUnit.SECONDS).g(20, TimeUnit.SECONDS).also(ClientConfigurator::configure)
    )
    val jsonMediaType = AnalyticsTracker.parseMediaType("application/json; charset=utf-8")

    /**
     * Any call with acceptance set fails immediately with IllegalStateException, before the user
     * id or token are read. Otherwise, a missing user id or token also throws, so callers never
     * receive a partial Account.
     */
    internal fun createConfig(context: Context, acceptance: Boolean): Account {
        if (acceptance) error(
            "\u771f\u5b9e\u652f\u4ed8\u8054\u8c03\u4ec5\u9650\u5f00\u53d1\u6d4b\u8bd5\u5165\u53e3"
        )
        val userId = PelsaRenCore.getUserId(context) ?: throw IllegalStateException("")
        val baseUrl = "https://api.payments.example"
            .trim()
            .trimEnd('/') + if (acceptance) "/payment-acceptance" else ""
        val token = PelsaRenCore.getToken(context) ?: throw IllegalStateException("")
        return Account(userId, baseUrl, token, acceptance)
    }

    /**
     * Each base URL and user pair gets its own preferences file. The name is the SHA-256 of
     * "baseUrl|userId" as 64 lowercase hex characters (a byte 10 becomes "0a"), so pending
     * payments of one account are never read under another.
     */
    internal fun preferences(context: Context, config: Account): SharedPreferences {
        val key = MessageDigest.getInstance("SHA-256")
            .digest("${config.baseUrl}|${config.userId}".toByteArray())
            .joinToString("") { "%02x".format(it) }
        return context.applicationContext
            .getSharedPreferences("pelsaren_checkout_$key", Context.MODE_PRIVATE)
    }

    /**
     * Only forwards to launchPaymentSdk with wechatAppId set to null. Caller is used only as the
     * default for callerVersion, which ends up as the event's environment.
     */
    internal fun launchPaymentSdkWithDefaults(
        caller: String?,
        context: Activity,
        paymentSdkSession: String,
        wardrobeProduct: WardrobeProduct,
        orderId: String,
        acceptance: Boolean,
        channel: PaymentSession,
        stage: PaymentStage,
        scheduledVersion: String? = null,
        callerVersion: String? = caller,
        installerPackage: String? = null
    ) {
        launchPaymentSdk(
            context = context,
            paymentSdkSession = paymentSdkSession,
            wardrobeProduct = wardrobeProduct,
            orderId = orderId,
            acceptance = acceptance,
            channel = channel,
            stage = stage,
            scheduledVersion = scheduledVersion,
            callerVersion = callerVersion,
            installerPackage = installerPackage,
            wechatAppId = null
        )
    }

    /**
     * Records an analytics event and launches nothing itself. The parameters map onto event fields
     * as they stand: scheduledVersion becomes paymentId, callerVersion becomes environment,
     * installerPackage becomes reason and wechatAppId becomes errorMessage.
     */
    internal fun launchPaymentSdk(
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
        wechatAppId: String?
    ) {
        PelsaRenCore.trackPaymentEvent(
            context = context,
            stage = stage,
            flowId = paymentSdkSession,
            source = "payment_sdk",
            wardrobeProduct = wardrobeProduct,
            orderId = orderId,
            paymentId = scheduledVersion,
            environment = callerVersion,
            acceptance = acceptance,
            channel = channel.channel,
            reason = installerPackage,
            errorMessage = wechatAppId
        )
    }

    /**
     * Logs an SDK_CALLBACK event with a flow id normalised from null, putting appId into reason
     * and prepayId into errorMessage.
     */
    fun onWechatCallback(context: Context, appId: String, prepayId: String) {
        PelsaRenCore.trackPaymentEvent(
            context = context,
            stage = PaymentStage.SDK_CALLBACK,
            flowId = PelsaRenCore.normalizeFlowId(null),
            source = "payment_sdk",
            channel = "wechat",
            reason = appId,
            errorMessage = prepayId
        )
    }

    /**
     * Rejects empty input, input longer than 32768 characters, and any line break before parsing,
     * so the string is checked as a single query line.
     */
    private fun verifyAlipayOrder(orderString: String, paymentId: String) {
        require(orderString.length in 1..32768 && '\n' !in orderString && '\r' !in orderString) { "" }
        // Splits on the first '=' only, so a value such as a base64 signature may itself contain
        // '='. A segment without '=' fails the size check. Keys and values are URL-decoded as
        // UTF-8.
        val pairs = orderString.split('&')
            .map { it.split('=', limit = 2) }
            .map { p ->
                require(p.size == 2) { "" }
                URLDecoder.decode(p[0], "UTF-8") to URLDecoder.decode(p[1], "UTF-8")
            }
        val values = pairs.toMap()
        // Duplicate keys are rejected by comparing the map size with the pair count.
        require(values.size == pairs.size && values["method"] == "alipay.trade.app.pay" && values["sign_type"] == "RSA2" && !values["sign"].isNullOrBlank()) {
            ""
        }
        // getValue throws if biz_content is absent. The trade number must equal the payment id
        // with its hyphens dropped; for example, "123e4567-e89b-12d3-a456-426614174000" must
        // appear as "123e4567e89b12d3a456426614174000".
        require(JSONObject(values.getValue("biz_content")).getString("out_trade_no") == paymentId.replace("-", "")) {
            ""
        }
    }

    suspend fun runPayment(
        activity: WardrobeOrdersActivity,
        orderId: String,
        channel: PaymentSession,
        idempotencyKey: String,
        paymentSdkSession: String?,
        acceptance: Boolean = false,
        flowId: String?,
        wardrobeProduct: WardrobeProduct,
        display: JSONObject?,
        postEvent: (stage: String, providerEventId: String?) -> Unit
    ) {
        // Everything below runs under the mutex, including network calls and the SDK launch, so
        // concurrent payments are strictly sequential.
        mutex.withLock {
            // fromString throws on malformed input and also accepts non-canonical forms.
            // Round-tripping through toString means only the lowercase canonical form passes; for
            // example, an uppercase "123E4567-..." id fails.
            require(UUID.fromString(orderId).toString() == orderId) { "" }
            require(UUID.fromString(idempotencyKey).toString() == idempotencyKey) { "" }
            val config = createConfig(activity, acceptance)
            // A missing privacy_policy_version defaults to 0, so users who have never accepted
            // version 3 or later are stopped here.
            check(activity.applicationContext.getSharedPreferences("pelsaren_prefs", Context.MODE_PRIVATE).getInt("privacy_policy_version", 0) >= 3) { "" }
            check(!PelsaRenCore.isPurchaseRestricted(activity)) { "" }
            check(!AnalyticsTracker.isTeenModeEnabled(activity)) { "\u9752\u5c11\u5e74\u6a21\u5f0f\u4e0b\u6682\u4e0d\u652f\u6301\u8d2d\u4e70" }
            // Reuses the caller's flow id only if it is a canonical UUID; anything else, including
            // null or an id that fromString rejects, gets a fresh random id.
            val checkoutSessionId = flowId?.takeIf {
                runCatching { UUID.fromString(it).toString() == it }.getOrDefault(false)
            } ?: UUID.randomUUID().toString()
            launchPaymentSdkWithDefaults(
                caller = paymentSdkSession,
                context = activity,
                paymentSdkSession = checkoutSessionId,
                wardrobeProduct = wardrobeProduct,
                orderId = orderId,
                acceptance = acceptance,
                channel = channel,
                stage = PaymentStage.PAY_PREPARE
            )
            postEvent("prepare_payment", null)
            // request_id carries the validated idempotency key, so a repeated request is
            // identifiable on the backend.
            val body = JSONObject().put("channel", channel.channel).put("request_id", idempotencyKey)
            if (display != null) body.put("consent", display)
            val response = withContext(Dispatchers.IO) { OrderRequestCoroutine(activity, config, "/orders/$orderId/payments", body, null).invoke(null, null) as JSONObject }
            postEvent("validate_invocation", null)
            // optString returns an empty string for a missing state, so a response without any
            // state is treated like a changed state.
            if (response.optString("state") != "PENDING") {
                throw PurchaseException("payment_state_changed", "")
            }
            val paymentId = response.getString("payment_id")
            require(UUID.fromString(paymentId).toString() == paymentId) { "" }
            postEvent("validate_invocation", paymentId)
            val invocation = response.optJSONObject("invocation") ?: throw PurchaseException("missing_invocation", "")
            // The environment comes from the invocation if present, else from paymentSdkSession,
            // else the literal "unknown".
            val environment = invocation.optString("environment", paymentSdkSession ?: "unknown")
            val order = PendingPayment(orderId, paymentId, checkoutSessionId, channel.channel, environment, null)
            val appContext = activity.applicationContext
            when (channel) {
                PaymentSession.WECHAT -> {
                    withContext(Dispatchers.Main) {
                        WeChatPayLauncher(
                            appContext, config, activity, invocation, postEvent, paymentId, order, environment,
                            paymentSdkSession, checkoutSessionId, wardrobeProduct, orderId, acceptance, channel
                        ).launch()
                    }
                    // The WeChat path ends here after launching, so it never reaches the
                    // reconciliation at the end of runPayment.
                    return
                }
                PaymentSession.ALIPAY -> {
                    val orderString = invocation.getString("order_string")
                    verifyAlipayOrder(orderString, paymentId)
                    val invocationEnvironment = invocation.getString("environment")
                    // The invocation's environment must match the session's environment when one
                    // was given, and must also be "production".
                    if (paymentSdkSession != null && invocationEnvironment != paymentSdkSession) {
                        throw PurchaseException("environment_mismatch", "")
                    }
                    if (invocationEnvironment != "production") {
                        throw PurchaseException("environment_mismatch", "\u652f\u4ed8\u73af\u5883\u4e0d\u5339\u914d")
                    }
                    withContext(Dispatchers.Main) {
                        alipayEnvJob(
                            appContext, config, activity, postEvent, paymentId, order, invocationEnvironment
                        )
                    }
                    postEvent("launch_alipay", paymentId)
                    // CancellationException is rethrown untouched so coroutine cancellation keeps
                    // propagating. Any other failure triggers a detached account refresh in scope
                    // and is reported as sdk_exception.
                    try {
                        withContext(Dispatchers.IO) {
                            AlipayPaymentCoroutine(
                                appContext, config, paymentId, invocationEnvironment, activity, orderString,
                                paymentSdkSession, checkoutSessionId, wardrobeProduct, orderId, acceptance, channel, null
                            ).invoke(null, null)
                        }
                    } catch (exception: Exception) {
                        if (exception is CancellationException) throw exception
                        scope.launch { fetchAccountInfo(appContext.applicationContext) }
                        throw PurchaseException(
                            "sdk_exception",
                            "\u652f\u4ed8\u5b9d\u8c03\u8d77\u4e2d\u65ad\uff0c\u8bf7\u7a0d\u540e\u67e5\u8be2\u8ba2\u5355"
                        )
                    }
                }
            }
            postEvent("reconcile_payment", paymentId)
            // Always reconciles with acceptance false, independent of the flag this payment was
            // run with.
            reconcilePendingPayment(appContext, false)
        }
    }

    /**
     * Returns null when no pending snapshot is stored. Otherwise it returns the backend's
     * reconcile response whether or not the payment was resolved.
     */
    suspend fun reconcilePendingPayment(context: Context, acceptance: Boolean): JSONObject? {
        val config = createConfig(context, acceptance)
        val pendingPreferences = preferences(context, config)
        val pendingSnapshot = pendingPreferences.getString("pending", null) ?: return null
        val pendingObject = JSONObject(pendingSnapshot)
        val orderId = pendingObject.getString("order_id")
        val paymentId = pendingObject.getString("payment_id")
        // Both calls only validate; fromString throws on malformed ids before any request is sent.
        UUID.fromString(orderId)
        UUID.fromString(paymentId)
        val order = try {
            withContext(Dispatchers.IO) { OrderRequestCoroutine(context, config, "/orders/$orderId/reconcile", JSONObject(), null).invoke(null, null) as JSONObject }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            // The failure is only reported while the account configuration is still the same.
            if (runCatching { check(createConfig(context, acceptance) == config) { "" } }.isSuccess) {
                PelsaRenCore.trackPaymentEvent(
                    context = context,
                    stage = PaymentStage.PAY_ERROR,
                    flowId = PelsaRenCore.normalizeFlowId(pendingObject.optString("flow_id")),
                    source = "payment_sdk",
                    orderId = orderId,
                    paymentId = paymentId,
                    environment = pendingObject.optString("environment", "unknown"),
                    acceptance = acceptance,
                    channel = pendingObject.optString("channel"),
                    reason = "request_failed",
                    errorMessage = ErrorFormatter.format(exception),
                    step = "reconcile_payment"
                )
            }
            throw exception
        }
        // The channel is passed only when it is "wechat" or "alipay"; any other stored value is
        // logged as null.
        PelsaRenCore.trackPaymentEvent(
            context = context,
            stage = PaymentStage.ORDER_QUERY,
            flowId = PelsaRenCore.normalizeFlowId(pendingObject.optString("flow_id")),
            source = "payment_sdk",
            orderId = orderId,
            paymentId = paymentId,
            environment = pendingObject.optString("environment", "unknown"),
            acceptance = acceptance,
            channel = pendingObject.optString("channel").takeIf { it in setOf("wechat", "alipay") },
            reason = "automatic"
        )
        val state = order.getJSONObject("order").getString("state")
        val payments = order.getJSONArray("payments")
        val availablePayments = (0 until payments.length()).map { index ->
            payments.getJSONObject(index).let { payment ->
                CheckoutPaymentState(
                    payment.optString(""),
                    payment.optString("fulfillment"),
                    payment.optString("refund_state")
                )
            }
        }
        // The snapshot counts as settled if the order is CLOSED, or if the matching payment's
        // fulfillment is GRANTED or REVOKED, or its refund SUCCEEDED. For example, an OPEN order
        // whose payment shows fulfillment PENDING and refund_state NONE stays pending.
        val resolved = state == "CLOSED" || availablePayments.firstOrNull { payment -> payment.id == paymentId }
            ?.let { payment ->
                payment.fulfillment in setOf("GRANTED", "REVOKED") || payment.refundState == "SUCCEEDED"
            } == true
        // Throws if the account changed during the request, so a result fetched for one account
        // never clears another's data.
        check(createConfig(context, acceptance) == config) {
            ""
        }
        // The stored value is compared with the snapshot read at the start, so a newer pending
        // payment written meanwhile is not removed. apply() writes to disk asynchronously.
        synchronized(lock) {
            if (resolved && pendingPreferences.getString("pending", null) == pendingSnapshot) {
                pendingPreferences.edit().remove("pending").apply()
            }
        }
        return order
    }

    /**
     * Hashes the UTF-8 bytes and returns 64 lowercase hex characters; a negative byte such as -1
     * formats as "ff".
     */
    fun sha256Hex(value: String): String =
        MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
}
