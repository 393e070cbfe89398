package com.lorlenix.pelsaren.ui.settings

import android.app.Activity
import app.pelsaren.Log2
import app.pelsaren.PelsaRenCore
import app.pelsaren.SingleArgCallback
import com.lorlenix.pelsaren.R

/**
 * Screen-capture permission from the permission screens: opens the system consent through
 * Log2.requestProjection (a new request token, ProjectionConsentActivity) and reports the outcome
 * once capture has started or failed.
 */
object ScreenCapturePermissionManager {

    /**
     * A capture that is already live is only confirmed. Otherwise the consent is requested and
     * [onResult] (if given) later gets true when capture started; a refusal or failure also shows
     * the "denied" status as a toast.
     */
    @JvmStatic
    @JvmOverloads
    fun requestAndAwait(activity: Activity, onResult: ((Boolean) -> Unit)? = null) {
        if (PelsaRenCore.isProjectionReady()) {
            PelsaRenCore.showToast(activity, R.string.permission_status_granted, 0)
            onResult?.invoke(true)
            return
        }
        Log2.requestProjection(activity, object : SingleArgCallback {
            override fun invoke(obj: Any?): Any? {
                val started = obj == true
                if (!started && !activity.isFinishing) {
                    PelsaRenCore.showToast(activity, R.string.permission_status_denied, 0)
                }
                onResult?.invoke(started)
                return kotlin.Unit
            }
        })
    }
}
