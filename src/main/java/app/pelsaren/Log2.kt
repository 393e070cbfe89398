package app.pelsaren

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import com.lorlenix.pelsaren.game.vision.ProjectionConsentActivity
import java.io.ByteArrayOutputStream

/**
 * Second name of the app core used by login, drawer, permissions and capture code. Session,
 * toast, log and analytics members hand on to [PelsaRenCore]; the screen-capture request and
 * vision frame grab live here.
 */
class Log2 private constructor() {

    /**
     * After a companion start: refreshes the vitality balance the start consumed; callback (a
     * SingleArgCallback or null) gets the new snapshot. force is accepted for the callers' form.
     */
    @Suppress("UNUSED_PARAMETER")
    fun refresh(activity: android.app.Activity, callback: Any?, force: Boolean) {
        VitalityManager.refreshAsync(activity, callback as SingleArgCallback?)
    }

    /** SMS code check failed (errorCode NETWORK_OR_UNKNOWN when the server gave none). */
    fun trackSmsVerifyFailure(activity: Context, errorCode: String?) {
        PelsaRenCore.record(
            activity, AnalyticsSource.ACQUISITION, "sms_verify",
            mapOf("outcome" to "fail", "error_code" to (errorCode ?: "NETWORK_OR_UNKNOWN"))
        )
    }

    companion object {
        @JvmField val analyticsAnchor = Log2()
        @JvmField val analytics: PelsaRenCore = PelsaRenCore.analytics
        @JvmField val deviceIds: PelsaRenCore = PelsaRenCore.deviceIdProvider

        /** Payload of a chat row update that only changed its text. */
        @JvmField val TEXT_CHANGED = Any()

        /** Vision frame defaults (the perception policy's default max dimension and JPEG quality). */
        @JvmField var captureMaxWidth = 960
        @JvmField var captureJpegQuality = 85

        /** The consent callback of the pending screen-capture request. */
        @JvmField var projectionCallback: SingleArgCallback? = null

        @JvmStatic fun logWarning(tag: String, message: String) = PelsaRenCore.logWarning(tag, message)

        @JvmStatic fun w(tag: String, message: String) = PelsaRenCore.logWarning(tag, message)

        @JvmStatic fun logInfo(tag: String, message: String) {
            Log.i(tag, message)
        }

        @JvmStatic fun logError(tag: String, message: String) {
            Log.e(tag, message)
        }

        @JvmStatic
        @JvmOverloads
        fun showToastDefault(context: Context, message: String, duration: Int = 0, mask: Int = 12) =
            PelsaRenCore.showToastDefault(context, message, duration, mask)

        @JvmStatic
        @JvmOverloads
        fun showToastResourceDefault(context: Context, resId: Int, duration: Int = 0, mask: Int = 12) =
            PelsaRenCore.showToastResourceDefault(context, resId, duration, mask)

        @JvmStatic
        @JvmOverloads
        fun showToast(context: Context, message: String, duration: Int = 0, mask: Int = 12) =
            PelsaRenCore.showToastDefault(context, message, duration, mask)

        @JvmStatic
        @JvmOverloads
        fun showToast(context: Context, resId: Int, duration: Int = 0, mask: Int = 12) =
            PelsaRenCore.showToastResourceDefault(context, resId, duration, mask)

        @JvmStatic fun hasValidSession(context: Context) = PelsaRenCore.hasValidSession(context)

        @JvmStatic fun isGuest(context: Context) = PelsaRenCore.isGuest(context)

        @JvmStatic fun avatarUrl(context: Context) = PelsaRenCore.avatarUrl(context)

        @JvmStatic fun saveProfile(context: Context, profile: UserProfile?) = PelsaRenCore.saveProfile(context, profile)

        @JvmStatic fun storeProfile(context: Context, profile: UserProfile?) = PelsaRenCore.saveProfile(context, profile)

        @JvmStatic
        fun saveSession(context: Context, token: String, userId: String?, displayName: String?, accountType: String?) =
            PelsaRenCore.sessionStore.saveSession(context, token, userId, displayName, accountType)

        @JvmStatic
        fun sendAnalyticsEvent(
            core: PelsaRenCore, context: Context, source: Enum<*>, eventName: String,
            properties: Any?, callback: Finishable?, mask: Int,
        ) = PelsaRenCore.sendAnalyticsEvent(core, context, source, eventName, properties, callback, mask)

        @JvmStatic
        @JvmOverloads
        fun sendAnalyticsEvent(context: Context, source: Enum<*>, eventName: String, properties: Any? = null) =
            PelsaRenCore.sendAnalyticsEvent(context, source, eventName, properties)

        @JvmStatic
        fun trackPermissionResult(context: Context, permission: String, source: String, granted: Boolean) =
            PelsaRenCore.analytics.trackPermissionResult(context, permission, source, granted)

        @JvmStatic
        fun trackPermissionGuideShown(context: Context, permission: String, source: String) =
            PelsaRenCore.analytics.trackPermissionGuideShown(context, permission, source)

        @JvmStatic
        fun trackPermissionSettingsOpened(context: Context, permission: String, source: String) =
            PelsaRenCore.analytics.trackPermissionSettingsOpened(context, permission, source)

        @JvmStatic
        fun trackCompanionStart(context: Context, reason: String, success: Boolean) =
            PelsaRenCore.analytics.trackCompanionStart(context, reason, success)

        @JvmStatic
        fun trackOneclickLogin(context: Context, errorCode: String?, success: Boolean) =
            PelsaRenCore.analytics.trackOneclickLogin(context, errorCode, success)

        @JvmStatic
        fun trackGuestLogin(context: Context, errorCode: String?, success: Boolean) =
            PelsaRenCore.analytics.trackGuestLogin(context, errorCode, success)

        @JvmStatic fun trackGuestSuccess(context: Context) = PelsaRenCore.analytics.trackGuestSuccess(context)

        /**
         * Asks for screen-capture consent: a new request token is issued and the consent screen
         * opened; [callback] later gets true when capture started, false otherwise.
         */
        @JvmStatic
        fun requestProjection(activity: Activity, callback: SingleArgCallback) {
            PelsaRenCore.appContext = activity.applicationContext
            val token = PelsaRenCore.requestToken + 1
            PelsaRenCore.requestToken = token
            PelsaRenCore.capturePending = true
            PelsaRenCore.captureState = "requesting"
            PelsaRenCore.captureOutcome = null
            projectionCallback = callback
            activity.startActivity(Intent(activity, ProjectionConsentActivity::class.java).putExtra("request_token", token))
        }

        /** Hands the consent outcome to the pending callback, once. */
        @JvmStatic
        fun deliverProjectionResult(started: Boolean) {
            val callback = projectionCallback ?: return
            projectionCallback = null
            callback.invoke(started)
        }

        /**
         * One JPEG frame of the shared screen, scaled so its longer side is at most [maxDimension],
         * or null when no capture is running or no frame arrives.
         */
        @JvmStatic
        fun captureVisionFrame(maxDimension: Int, jpegQuality: Int): ByteArray? {
            val session = PelsaRenCore.projectionSession ?: return null
            val bitmap = ScreenCapturer.captureBitmap(session) ?: return null
            try {
                val longer = maxOf(bitmap.width, bitmap.height)
                val scaled = if (longer > maxDimension) {
                    val ratio = maxDimension.toFloat() / longer
                    Bitmap.createScaledBitmap(
                        bitmap, maxOf(1, (bitmap.width * ratio).toInt()), maxOf(1, (bitmap.height * ratio).toInt()), true
                    )
                } else bitmap
                val out = ByteArrayOutputStream()
                scaled.compress(Bitmap.CompressFormat.JPEG, jpegQuality.coerceIn(1, 100), out)
                if (scaled !== bitmap) scaled.recycle()
                return out.toByteArray()
            } finally {
                bitmap.recycle()
            }
        }
    }
}
