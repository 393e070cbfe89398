/*
 * Prepares an Alipay payment: validates the account config, stops if the activity is closing,
 * saves the pending order on the IO dispatcher, validates again, then selects the SDK environment.
 */
package app.pelsaren

import android.app.Activity
import android.content.Context
import com.alipay.sdk.app.EnvUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.Unit

suspend fun alipayEnvJob(
    appContext: Context,
    config: Account,
    activity: Activity,
    recordScene: (scene: String, message: String) -> Unit,
    token: String,
    pendingOrder: PendingPayment,
    sdkClientType: String,
) {
    PaymentFlow.validateConfig(appContext, config)
    if (activity.isFinishing || activity.isDestroyed) {
        throw PurchaseException("activity_closed", "页面已关闭，请重试")
    }
    recordScene("save_pending", token)
    withContext(Dispatchers.IO) {
        pendingSaveBlock(appContext, config, pendingOrder)
    }
    PaymentFlow.validateConfig(appContext, config)
    // Only the exact value "sandbox" selects the sandbox environment; any other value goes online.
    EnvUtils.setEnv(
        if (sdkClientType == "sandbox") EnvUtils.EnvEnum.SANDBOX else EnvUtils.EnvEnum.ONLINE
    )
}
