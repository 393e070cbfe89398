package app.pelsaren

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.Spannable
import android.text.method.TransformationMethod
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.inputmethod.InputConnection
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.game.vision.CaptureForegroundService
import com.lorlenix.pelsaren.ui.auth.LoginActivity
import org.json.JSONObject
import java.security.MessageDigest
import java.util.UUID
import kotlin.random.Random
import okhttp3.OkHttpClient

/**
 * The app's shared core. Callers reach it in three ways:
 * - static helpers (session, toasts, logging, analytics, overlay geometry, support tickets, ...);
 * - process-wide state fields (screen projection, typing telemetry, playback ownership, ...);
 * - instances: the shared singletons (analytics, session store, device identity, fonts) and the
 *   small hook bases that the subclasses in this package override (window insets, soft keyboard,
 *   emoji text helpers, edge paths). A hook left un-overridden does nothing.
 */
open class PelsaRenCore @JvmOverloads constructor(@JvmField val kind: Int = -1) {

    // ---- hooks overridden by subclasses (default: no effect) ----

    /** True when the text holds no spans that need processing (PrecomputedTextSupport overrides). */
    open fun hasNoSpans(spannable: Spannable): Boolean = false

    /** Emoji text helper: the transformation method to install (TextViewCompatWrapper overrides). */
    open fun Q1(transformationMethod: TransformationMethod?): TransformationMethod? = transformationMethod

    /** Emoji text helper: the input filters to install. */
    open fun c0(inputFilters: Array<InputFilter>): Array<InputFilter> = inputFilters

    /** Emoji text helper: all-caps changed. */
    open fun e1(flag: Boolean) {}

    /** Emoji text helper: enabled changed. */
    open fun h1(enabled: Boolean) {}

    /** Emoji text helper: whether emoji processing is enabled. */
    open fun p0(): Boolean = false

    /** Soft keyboard: show. */
    open fun onPauseHook() {}

    /** Soft keyboard: hide. */
    open fun onStopHook() {}

    /** Window insets controller: show the system bars of the given type mask. */
    open fun onResumeHook() {}

    /** Window insets controller: hide the system bars of the given type mask. */
    open fun onIndexHook(types: Int) {}

    /** Window insets controller: hide or show the system bars by type mask. */
    open fun applySystemBars(types: Int) {}

    /** Window insets controller: prepare the window before changing bars. */
    open fun setup() {}

    /** Window insets controller: system bars behaviour. */
    open fun setBehavior(behavior: Int) {}

    /** Window insets controller: dark status bar icons. */
    open fun setLightStatusBars(light: Boolean) {}

    /** Window insets controller: dark navigation bar icons. */
    open fun setLightNavigationBars(light: Boolean) {}

    /** Edge treatment: the path along an edge; the default is a straight line (RoundCornerPath overrides). */
    open fun applyTranslation(length: Float, center: Float, interpolation: Float, vectorPathBuilder: VectorPathBuilder) {
        vectorPathBuilder.lineTo(length, 0.0f)
    }

    // ---- analytics (the analytics singleton: analyticsAnchor / analytics / INSTANCE) ----

    /** Records one event; the callback runs once the event is recorded. */
    fun trackEvent(
        context: Context,
        source: Enum<*>,
        eventName: String,
        properties: Any? = null,
        callback: Finishable? = null,
    ) {
        record(context, source, eventName, propsOf(properties))
        callback?.call()
    }

    /** app_open; the pending mark is cleared once it is recorded. */
    fun trackAppOpen(context: Context) {
        trackEvent(context, AnalyticsSource.ACQUISITION, "app_open", null, PlaybackWarmupTask(context.applicationContext, 0))
    }

    fun trackPermissionGuideShown(context: Context, permission: String, source: String) {
        record(context, AnalyticsSource.PRODUCT, "permission_guide_shown", mapOf("permission" to permission, "source" to source))
    }

    fun trackPermissionSettingsOpened(context: Context, permission: String, source: String) {
        record(context, AnalyticsSource.PRODUCT, "permission_settings_opened", mapOf("permission" to permission, "source" to source))
    }

    fun trackPermissionResult(context: Context, permission: String, source: String, granted: Boolean) {
        record(
            context, AnalyticsSource.PRODUCT, "permission_result",
            mapOf("permission" to permission, "source" to source, "outcome" to if (granted) "granted" else "denied")
        )
    }

    fun trackCompanionStart(context: Context, reason: String, success: Boolean) {
        record(
            context, AnalyticsSource.PRODUCT, "companion_start_result",
            mapOf("outcome" to if (success) "ok" else "fail", "reason" to reason)
        )
    }

    fun trackPendingHomeAction(context: Context, action: String) {
        record(context, AnalyticsSource.PRODUCT, "pending_home_action", mapOf("source" to action))
    }

    fun trackBoundaryWithdrawDialog(
        context: Context,
        affectionDelta: Int,
        affectionScore: Int,
        cooldownSec: Int,
        guarded: Boolean,
        source: String,
    ) {
        record(
            context, AnalyticsSource.PRODUCT, "boundary_withdraw_dialog_shown",
            mapOf(
                "affection_delta" to affectionDelta, "affection_score" to affectionScore,
                "cooldown_sec" to cooldownSec, "guarded" to guarded, "source" to source
            )
        )
    }

    fun trackOneclickPrefetch(context: Context, errorCode: String?, success: Boolean) {
        record(
            context, AnalyticsSource.ACQUISITION, "oneclick_prefetch",
            mapOf("outcome" to if (success) "ok" else "fail", "error_code" to errorCode)
        )
    }

    fun trackOneclickLogin(context: Context, errorCode: String?, success: Boolean) {
        record(
            context, AnalyticsSource.ACQUISITION, "oneclick_login",
            mapOf("outcome" to if (success) "ok" else "fail", "error_code" to errorCode)
        )
    }

    fun trackGuestLogin(context: Context, errorCode: String?, success: Boolean) {
        record(
            context, AnalyticsSource.ACQUISITION, "guest_login",
            mapOf("outcome" to if (success) "ok" else "fail", "error_code" to errorCode)
        )
    }

    fun trackGuestSuccess(context: Context) {
        record(context, AnalyticsSource.ACQUISITION, "guest_login_success", emptyMap())
    }

    fun trackProactiveVoiceFunnel(context: Context, step: String?, outcome: String?, reason: String?, source: String?) {
        record(
            context, AnalyticsSource.PRODUCT, "proactive_voice_funnel",
            mapOf("stage" to step, "outcome" to outcome, "reason" to reason, "source" to source)
        )
    }

    fun trackAsrAbort(context: Context, reason: String, latencyMs: Long) {
        record(context, AnalyticsSource.PRODUCT, "asr_abort", mapOf("reason" to reason, "latency_ms" to latencyMs))
    }

    // ---- session store / device identity singletons ----

    /** Stores a login: token and user id, with the display name and account type. */
    fun saveSession(context: Context, token: String, userId: String?, displayName: String?, accountType: String?) {
        authPrefs(context).edit()
            .putString("access_token", token)
            .putString("user_id", userId)
            .putString("nickname", displayName)
            .putString("account_type", accountType)
            .apply()
    }

    /** Stores a login with its refresh token and the access token's expiry (epoch ms). */
    fun saveSession(context: Context, accessToken: String, refreshToken: String?, userId: String?, expiresAt: Long?) {
        val editor = authPrefs(context).edit()
            .putString("access_token", accessToken)
            .putString("refresh_token", refreshToken)
            .putString("user_id", userId)
        if (expiresAt != null) editor.putLong("expires_at", expiresAt) else editor.remove("expires_at")
        editor.apply()
    }

    /** Forgets the stored session (sign-out, account deletion). */
    fun clearSession(context: Context) {
        authPrefs(context).edit().clear().apply()
    }

    /** Same as clearSession. */
    fun clear(context: Context) = clearSession(context)

    /** Reads the stored device hash into [deviceHash], creating it the first time. */
    fun loadDeviceHash(context: Context) {
        deviceHash = getDeviceHash(context)
    }

    /** Creates and stores the device hash if missing. */
    fun ensureDeviceHash(context: Context) {
        loadDeviceHash(context)
        deviceIdentityReady = true
    }

    /**
     * SHA-256 (hex) of the device id and package, stored in device_identity_production, so the
     * server sees one stable pseudonymous id per install of this app on this device.
     */
    fun getDeviceHash(context: Context): String {
        val prefs = deviceIdentityPrefs(context)
        synchronized(deviceLock) {
            prefs.getString("device_hash", null)?.takeIf { it.isNotBlank() }?.let { return it }
            val source = (getDeviceId(context) ?: prefs.getString("device_seed", null) ?: UUID.randomUUID().toString().also {
                prefs.edit().putString("device_seed", it).apply()
            }) + ":" + context.packageName
            val digest = MessageDigest.getInstance("SHA-256").digest(source.toByteArray(Charsets.UTF_8))
            val hash = digest.joinToString("") { "%02x".format(it) }
            prefs.edit().putString("device_hash", hash).apply()
            return hash
        }
    }

    /** The platform's per-app device id (ANDROID_ID), or null when unavailable. */
    fun getDeviceId(context: Context): String? =
        Settings.Secure.getString(context.applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
            ?.takeIf { it.isNotBlank() }

    // ---- font settings singleton ----

    /** The chosen font preset (pelsaren_prefs "font_preset"); the first preset when none is saved. */
    fun readFontPreset(context: Context): FontChoice {
        val saved = (context.applicationContext ?: context).getSharedPreferences("pelsaren_prefs", 0).getString("font_preset", null)
        return FontChoice.values().firstOrNull { it.name == saved } ?: FontChoice.values()[0]
    }

    /** A context whose configuration uses the chosen font scale. */
    fun wrapContextWithFontScale(base: Context): Context {
        val scale = readFontPreset(base).scale
        val current = base.resources.configuration
        if (current.fontScale == scale) return base
        val configuration = Configuration(current)
        configuration.fontScale = scale
        return base.createConfigurationContext(configuration)
    }

    // ---- support tickets singleton ----

    /** True when a ticket of the category got a reply after the category was last seen. */
    fun hasUnreadTickets(context: Context, category: SupportCategory, tickets: List<*>): Boolean {
        val prefs = context.applicationContext.getSharedPreferences("support_reply_unread", 0)
        val lastSeen = prefs.getLong(seenKey(category), 0L)
        return filterTicketsByType(tickets, category).any { ticket ->
            val data = ticket as SupportTicketData
            val replied = parseMillis(data.respondedAt) ?: if (!data.response.isNullOrBlank()) parseMillis(data.updatedAt) else null
            replied != null && replied > lastSeen
        }
    }

    // ---- capture visual singleton ----

    /** Drops the prepared visual and its owner. */
    fun reset() {
        (preparedVisual as? AutoCloseable)?.close()
        preparedVisual = null
        visualOwner = null
    }

    /** The repeating poll posted by startPolling; null while not polling. */
    private var pollTick: Runnable? = null

    /**
     * Starts handing the polling callback's current sink (pollingCallback.b(), a DelayedStreamSink
     * or null) to the polling session every POLL_INTERVAL_MS on the main thread, opening
     * cachedSession from it when none is open (initSessionIfNeeded). A second call while polling is running does nothing.
     * Callers hold this object's lock (PlaybackController.start).
     */
    @Synchronized
    fun startPolling() {
        if (pollTick != null) return
        val tick = object : Runnable {
            override fun run() {
                val sink = (pollingCallback as? xq0)?.b() as? DelayedStreamSink
                initSessionIfNeeded()
                @Suppress("UNCHECKED_CAST")
                (pollingSession as? (Any?) -> Any?)?.invoke(sink)
                synchronized(this@PelsaRenCore) {
                    if (pollTick === this) mainHandler.postDelayed(this, POLL_INTERVAL_MS)
                }
            }
        }
        pollTick = tick
        mainHandler.post(tick)
    }

    /** Stops the poll started by startPolling; the session and owner fields are left as they are. */
    @Synchronized
    fun stopPolling() {
        pollTick?.let { mainHandler.removeCallbacks(it) }
        pollTick = null
    }

    /**
     * Opens the shared sink when none is open: cachedSession takes the polling callback's current
     * sink (pollingCallback.b()); stays null when there is no callback or it has no sink yet.
     * Called after the old cachedSession was closed and once a render surface is ready.
     */
    @Synchronized
    fun initSessionIfNeeded() {
        if (cachedSession != null) return
        cachedSession = (pollingCallback as? xq0)?.b() as? AudioSink
    }

    /**
     * Closes and drops the shared sink (cachedSession) kept from an earlier playback; the next poll
     * or initSessionIfNeeded opens a fresh one. PlaybackResumeContinuation calls it when a greeting
     * came back with no audio.
     */
    @Synchronized
    fun releaseCached() {
        cachedSession?.close()
        cachedSession = null
    }

    /** Stops polling and drops the polling session (OverlayTask2 before ensurePlaybackReady). */
    @Synchronized
    fun cancel() {
        stopPolling()
        pollingSession = null
    }

    /** Runs the wardrobe owner's task (set with wardrobeOwner by RenderHostRouter.setWardrobeOwner). */
    fun refreshWardrobe() {
        (wardrobeTask as? Runnable)?.run()
    }

    companion object {
        /**
         * Closes the order; when closing fails (anything but cancellation) the order's current
         * state is fetched instead. Either way the resulting order is returned.
         */
        @JvmStatic
        suspend fun runOrderCheck(
            orderId: String,
            close: suspend (String) -> WardrobeOrder,
            fetch: suspend (String) -> WardrobeOrder,
        ): WardrobeOrder =
            try {
                close(orderId)
            } catch (e: kotlin.coroutines.cancellation.CancellationException) {
                throw e
            } catch (e: Exception) {
                fetch(orderId)
            }

        private const val AUTH_PREFS = "pelsaren_auth_production"
        private const val TAG_ANALYTICS = "PelsaRenAnalytics"

        // ---- shared instances (one object each, typed as the core) ----
        @JvmField val INSTANCE = PelsaRenCore()
        @JvmField val instance = INSTANCE
        @JvmField val analyticsAnchor = INSTANCE
        @JvmField val analytics = INSTANCE
        @JvmField val shared = INSTANCE
        @JvmField val sessionStore = INSTANCE
        @JvmField val sessionCache = INSTANCE
        @JvmField val deviceIdProvider = INSTANCE
        @JvmField val fontSettings = INSTANCE
        @JvmField val contextWrapper = INSTANCE
        @JvmField val sharedHelperTwo = INSTANCE
        @JvmField val sharedHelperThree = INSTANCE
        @JvmField val sharedHelperSeven = INSTANCE
        @JvmField val sharedHelperEleven = INSTANCE
        @JvmField val sharedHelperEighteen = INSTANCE
        @JvmField val sharedStyleHelper = INSTANCE
        @JvmField val sharedSupportHelper = INSTANCE
        @JvmField val radioSession = INSTANCE

        /** okhttp's EventListener.NONE: the listener that observes nothing. */
        @JvmField val NONE = PelsaRenCore()

        // ---- coroutine context keys: the machinery's own keys ----
        @JvmField val JOB_KEY: CoroutineContextKey = ContextKeys.JOB
        @JvmField val INTERCEPTOR_KEY: CoroutineContextKey = ContextKeys.INTERCEPTOR
        @JvmField val interceptorKey: CoroutineContextKey = ContextKeys.INTERCEPTOR
        @JvmField val exceptionHandlerKey: CoroutineContextKey = ContextKeys.EXCEPTION_HANDLER
        /** Base key of the dispatcher key (CoroutineDispatcherBase.Companion): the interceptor key. */
        @JvmField val KEY: CoroutineContextKey = ContextKeys.INTERCEPTOR

        // ---- process-wide state ----
        @JvmField var appContext: Context? = null
        @JvmField @Volatile var deviceHash: String? = null
        @JvmField @Volatile var deviceIdentityReady = false
        @JvmField var currentUserId: String? = null
        @JvmField var account: Any? = null
        @JvmField var membership: Membership? = null
        @JvmField var busy = false

        // screen projection (game vision)
        @JvmField var mediaProjection: android.media.projection.MediaProjection? = null
        @JvmField var projectionSession: ScreenCapturer? = null
        @JvmField var requestToken = 0
        @JvmField @Volatile var capturePending = false
        @JvmField var captureState: String? = null
        @JvmField var captureOutcome: String? = null
        @JvmField var captureContext: Context? = null
        @JvmField var captureSession: CaptureSession? = CaptureSession(null, null)
        @JvmField var permissionPromptActive = false
        @JvmField var preparedVisual: CaptureVisual? = null
        @JvmField var visualOwner: String? = null

        // chat typing telemetry
        @JvmField var typingEventId: String? = null
        @JvmField var typingShownAtMs = 0L
        @JvmField var typingPhase: String? = null
        @JvmField var typingAction: String? = null

        // playback / wardrobe ownership
        @JvmField var pollingOwner: Any? = null
        @JvmField var pollingCallback: Any? = null
        @JvmField var pollingSession: Any? = null
        @JvmField var cachedSession: AudioSink? = null
        @JvmField var secondaryMarker: Any? = null
        @JvmField var secondarySource: Any? = null
        @JvmField var wardrobeOwner: Any? = null
        @JvmField var wardrobeTask: Any? = null
        @JvmField var wardrobeSubscription: Subscription? = null

        private val mainHandler = Handler(Looper.getMainLooper())
        private const val POLL_INTERVAL_MS = 500L
        private val deviceLock = Any()

        // ---- logging ----

        /** Starts the screen-share (MediaProjection) consent for the activity; onResult gets Boolean started. */
        @JvmStatic
        fun withActivity(activity: android.app.Activity, onResult: SingleArgCallback) = Log2.requestProjection(activity, onResult)

        @JvmStatic
        fun logWarning(tag: String, message: String) {
            Log.w(tag, message)
        }

        @JvmStatic
        fun log(tag: String, message: String) {
            Log.i(tag, message)
        }

        // ---- toasts: a text label at the top of the screen ----

        /**
         * Shows the top toast for the given duration. `mask` is the Kotlin defaults mask of the
         * original call and is not read: a duration left at its default is already short.
         */
        @JvmStatic
        @JvmOverloads
        fun showToastDefault(context: Context, message: String, duration: Int = Toast.LENGTH_SHORT, mask: Int = 12) {
            showTopToast(context, message, duration, null)
        }

        @JvmStatic
        @JvmOverloads
        fun showToastResourceDefault(context: Context, resId: Int, duration: Int = Toast.LENGTH_SHORT, mask: Int = 12) {
            showToastDefault(context, context.getString(resId), duration, mask)
        }

        /** Text toast. There is no separate "sad" style among the toast layouts, so showSad picks none. */
        @JvmStatic
        @JvmOverloads
        fun showToast(context: Context, message: String, duration: Int = Toast.LENGTH_SHORT, mask: Int = 12, showSad: Boolean = false) {
            showToastDefault(context, message, duration, mask)
        }

        @JvmStatic
        @JvmOverloads
        fun showToast(context: Context, resId: Int, duration: Int = Toast.LENGTH_SHORT, mask: Int = 12) {
            showToastDefault(context, context.getString(resId), duration, mask)
        }

        @JvmStatic
        fun showTextToast(context: Context, message: String, duration: Int, mask: Int) =
            showToastDefault(context, message, duration, mask)

        @JvmStatic
        fun showToastWithDefaults(context: Context, message: String, duration: Int, mask: Int) =
            showToastDefault(context, message, duration, mask)

        @JvmStatic
        fun o1(context: Context, resId: Int, duration: Int, mask: Int) =
            showToastResourceDefault(context, resId, duration, mask)

        /** Resource toast in a given color style (ACCENT uses the accent layout). */
        @JvmStatic
        @JvmOverloads
        fun showToastResource(context: Context, resId: Int, duration: Int = Toast.LENGTH_SHORT, color: ToastColor? = null) {
            showTopToast(context, context.getString(resId), duration, color)
        }

        private fun showTopToast(context: Context, message: CharSequence, duration: Int, color: ToastColor?) {
            val appContext = context.applicationContext
            val show = Runnable {
                val layout = if (color != null && color.name == "ACCENT") R.layout.layout_top_toast_accent else R.layout.layout_top_toast
                val view = LayoutInflater.from(context).inflate(layout, null)
                val label = view.findViewById<TextView>(R.id.toastMessage)!!
                label.text = message
                @Suppress("DEPRECATION")
                val toast = Toast(appContext)
                toast.duration = duration
                @Suppress("DEPRECATION")
                toast.view = view
                val top = (64 * context.resources.displayMetrics.density).toInt()
                toast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, top)
                toast.show()
                // The label fades out just before the toast's own time runs out (Callback 19).
                val visibleMs = if (duration == Toast.LENGTH_LONG) 3500L else 2000L
                label.postDelayed(Callback(label, 19, toast), visibleMs - 150L)
            }
            if (Looper.myLooper() == Looper.getMainLooper()) show.run() else mainHandler.post(show)
        }

        // ---- session (pelsaren_auth_production) ----

        @JvmStatic
        fun authPrefs(context: Context): SharedPreferences =
            context.applicationContext.getSharedPreferences(AUTH_PREFS, Context.MODE_PRIVATE)

        @JvmStatic
        fun authPreferences(context: Context): SharedPreferences = authPrefs(context)

        @JvmStatic
        fun getPrefs(context: Context): SharedPreferences = authPrefs(context)

        @JvmStatic
        fun blankToNull(value: String?): String? = value?.trim()?.takeIf { it.isNotEmpty() }

        /** The stored access token; missing or blank gives null. */
        @JvmStatic
        fun accessToken(context: Context): String? = blankToNull(authPrefs(context).getString("access_token", null))

        @JvmStatic
        fun getAuthToken(context: Context): String? = accessToken(context)

        @JvmStatic
        fun getToken(context: Context): String? = accessToken(context)

        /** The stored user id; missing or blank gives null. */
        @JvmStatic
        fun userId(context: Context): String? = blankToNull(authPrefs(context).getString("user_id", null))

        @JvmStatic
        fun getUserId(context: Context): String? = userId(context)

        /** A session is valid when both the access token and the user id are stored. */
        @JvmStatic
        fun hasValidSession(context: Context): Boolean = accessToken(context) != null && userId(context) != null

        @JvmStatic
        fun isLoggedIn(context: Context): Boolean = hasValidSession(context)

        @JvmStatic
        fun isSignedIn(context: Context): Boolean = hasValidSession(context)

        /** True for a guest account (account_type "guest"). */
        @JvmStatic
        fun isGuest(context: Context): Boolean = authPrefs(context).getString("account_type", null) == "guest"

        /** Guests are sent to the login screen; true when a registered user is signed in. */
        @JvmStatic
        fun ensureLoggedIn(context: Context): Boolean {
            if (hasValidSession(context) && !isGuest(context)) return true
            context.startActivity(Intent(context, LoginActivity::class.java).apply {
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
            return false
        }

        /** Login is off only while the privacy policy has not been accepted (version < 3). */
        @JvmStatic
        fun isLoginDisabled(context: Context): Boolean =
            context.applicationContext.getSharedPreferences("pelsaren_prefs", 0).getInt("privacy_policy_version", 0) < 3

        /** The stored user id, used to tie saved keys to the signed-in account. */
        @JvmStatic
        fun currentSessionKey(context: Context): String? = userId(context)

        /** Identifies the signed-in session (its access token); "anonymous" without one. */
        @JvmStatic
        fun resolveUserKey(context: Context): String = accessToken(context) ?: "anonymous"

        @JvmStatic
        fun readSessionSnapshot(context: Context): Account? {
            val token = accessToken(context) ?: return null
            return Account(userId(context), "https://api.companion-app.example".trim().trimEnd('/'), token, false,
                blankToNull(authPrefs(context).getString("refresh_token", null)))
        }

        /** Stores the profile fields the account screens read back. A null profile changes nothing. */
        @JvmStatic
        fun saveProfile(context: Context, profile: UserProfile?) {
            if (profile == null) return
            authPrefs(context).edit()
                .putString("user_id", profile.id)
                .putString("nickname", profile.nickname)
                .putString("avatar_url", profile.avatarUrl)
                .putString("account_type", profile.accountType)
                .putString("companion_preference", profile.companionPreference)
                .putBoolean("onboarding_completed", profile.onboardingCompleted)
                .putString("phone_masked", profile.phoneMasked)
                .apply()
        }

        @JvmStatic
        fun avatarUrl(context: Context): String? = blankToNull(authPrefs(context).getString("avatar_url", null))

        @JvmStatic
        fun nickname(context: Context): String? = blankToNull(authPrefs(context).getString("nickname", null))

        @JvmStatic
        fun getNickname(context: Context): String? = nickname(context)

        @JvmStatic
        fun deviceIdentityPrefs(context: Context): SharedPreferences =
            context.applicationContext.getSharedPreferences("device_identity_production", Context.MODE_PRIVATE)

        /** Purchases are refused while youth mode is on. */
        @JvmStatic
        fun isPurchaseRestricted(context: Context): Boolean = AnalyticsTracker.isYouthModeEnabled(context)

        // ---- analytics (static entry points) ----

        /** Java form: (tracker, context, source, event, props, callback, defaults mask). */
        @JvmStatic
        fun sendAnalyticsEvent(
            core: PelsaRenCore, context: Context, source: Enum<*>, eventName: String,
            properties: Any?, callback: Finishable?, mask: Int,
        ) {
            core.trackEvent(context, source, eventName, if (mask and 8 != 0) null else properties, if (mask and 16 != 0) null else callback)
        }

        @JvmStatic
        @JvmName("sendAnalyticsEvent\$default")
        fun sendAnalyticsEventDefault(
            core: PelsaRenCore, context: Context, source: Enum<*>, eventName: String,
            properties: Any?, callback: Finishable?, mask: Int,
        ) = sendAnalyticsEvent(core, context, source, eventName, properties, callback, mask)

        @JvmStatic
        @JvmOverloads
        fun sendAnalyticsEvent(context: Context, source: Enum<*>, eventName: String, properties: Any? = null) {
            analyticsAnchor.trackEvent(context, source, eventName, properties, null)
        }

        @JvmStatic
        fun trackEvent(
            core: PelsaRenCore, context: Context, source: Enum<*>, eventName: String,
            properties: Any?, callback: Finishable?, mask: Int,
        ) = sendAnalyticsEvent(core, context, source, eventName, properties, callback, mask)

        @JvmStatic
        @JvmOverloads
        fun trackEvent(context: Context, source: Enum<*>, eventName: String, properties: Any? = null) =
            sendAnalyticsEvent(context, source, eventName, properties)

        @JvmStatic
        fun trackEventWithDefaults(
            core: PelsaRenCore, context: Context, source: Enum<*>, eventName: String,
            properties: Any?, callback: Finishable?, mask: Int,
        ) = sendAnalyticsEvent(core, context, source, eventName, properties, callback, mask)

        @JvmStatic
        fun logEvent(
            core: PelsaRenCore, context: Context, source: Enum<*>, eventName: String,
            properties: Any?, callback: Finishable?, mask: Int,
        ) = sendAnalyticsEvent(core, context, source, eventName, properties, callback, mask)

        @JvmStatic
        @JvmName("track\$default")
        fun trackDefault(
            core: PelsaRenCore, context: Context, source: Enum<*>, eventName: String,
            properties: Any?, callback: Finishable?, mask: Int,
        ) = sendAnalyticsEvent(core, context, source, eventName, properties, callback, mask)

        /** A chat funnel step: feature (chat_api, voice ...), outcome, reason and a detail bucket. */
        @JvmStatic
        fun logEvent(context: Context, feature: String, outcome: String, reason: String?, detail: String?, mask: Int) {
            trackFunnel(context, feature, outcome, reason, detail)
        }

        @JvmStatic
        fun trackFunnelStepWithDefaults(context: Context, feature: String, outcome: String, reason: String?, source: String?, mask: Int) {
            trackFunnel(context, feature, outcome, reason, source)
        }

        private fun trackFunnel(context: Context, feature: String, outcome: String, reason: String?, detail: String?) {
            record(
                context, AnalyticsSource.PRODUCT, "chat_funnel",
                mapOf("feature" to feature, "outcome" to outcome, "reason" to reason, "source" to detail)
            )
        }

        /** Chat typing indicator telemetry (shown / hidden) for the typing event id. */
        @JvmStatic
        fun trackTyping(context: Context, eventId: String?, phase: String, action: String, reason: String?, source: String?) {
            val shownFor = if (typingShownAtMs > 0L) System.currentTimeMillis() - typingShownAtMs else null
            record(
                context, AnalyticsSource.PRODUCT, "chat_typing",
                mapOf(
                    "event_id" to eventId, "stage" to phase, "outcome" to action, "reason" to reason,
                    "source" to source, "duration_ms" to if (action == "show") null else shownFor
                )
            )
        }

        /** Reports a client-side issue (e.g. a typing indicator stuck on screen) for the user. */
        @JvmStatic
        fun reportIssue(context: Context, userId: String, kind: String, surface: String, detail: String?, source: String?) {
            record(
                context, AnalyticsSource.PRODUCT, "client_issue",
                mapOf("user_id" to userId, "reason" to kind, "stage" to surface, "error_code" to detail, "source" to source)
            )
        }

        /** Latency of a stage, measured from [startElapsedMs] (elapsedRealtime) until now. */
        @JvmStatic
        @JvmName("reportLatency\$default")
        fun reportLatencyDefault(
            context: Context, kind: String, outcome: String, stage: String, attemptId: String?, reason: String?,
            gameName: String?, characterId: String?, startElapsedMs: Long?, mask: Int,
        ) {
            val latency = startElapsedMs?.let { SystemClock.elapsedRealtime() - it }
            record(
                context, AnalyticsSource.PRODUCT, "latency_$kind",
                mapOf(
                    "outcome" to outcome, "stage" to stage, "speech_attempt_id" to attemptId, "reason" to reason,
                    "game_name" to gameName, "character_id" to characterId, "latency_ms" to latency
                )
            )
        }

        @JvmStatic
        fun logHomeAction(context: Context, action: String) {
            record(context, AnalyticsSource.PRODUCT, "home_pending_action", mapOf("source" to action))
        }

        /** A flow id for payment events: the given one when it is a UUID, else a new UUID. */
        @JvmStatic
        fun normalizeFlowId(flowId: String?): String =
            flowId?.takeIf { runCatching { UUID.fromString(it) }.isSuccess } ?: UUID.randomUUID().toString()

        @JvmStatic
        fun ensureUuid(value: String?): String = normalizeFlowId(value)

        /** One step of a payment flow. */
        @JvmStatic
        fun trackPaymentEvent(
            context: Context,
            stage: Enum<*>,
            flowId: String,
            source: String,
            wardrobeProduct: WardrobeProduct? = null,
            orderId: String? = null,
            paymentId: String? = null,
            environment: String? = null,
            scope: String? = null,
            acceptance: Boolean = false,
            channel: String? = null,
            reason: String? = null,
            errorMessage: String? = null,
            step: String? = null,
            amountFen: Int? = null,
            itemKind: String? = null,
        ) {
            record(
                context, AnalyticsSource.PRODUCT, "commerce_" + stage.name.lowercase(),
                mapOf(
                    "commerce_flow_id" to flowId, "source" to source,
                    "commerce_product_id" to wardrobeProduct?.id, "commerce_outfit_id" to wardrobeProduct?.outfitId,
                    "commerce_order_id" to orderId, "commerce_payment_id" to paymentId,
                    "commerce_environment" to environment, "commerce_scope" to scope,
                    "backend_target" to if (acceptance) "payment_acceptance" else "production",
                    "payment_channel" to channel, "reason" to reason, "error_code" to errorMessage, "stage" to step,
                    "amount_fen" to (amountFen ?: wardrobeProduct?.amountFen),
                    "item_kind" to (itemKind ?: wardrobeProduct?.productKind)
                )
            )
        }

        /** Java form of trackPaymentEvent with its defaults mask (bits 4..15 = optional fields left out). */
        @JvmStatic
        fun logPaymentStage(
            context: Context, stage: Enum<*>, flowId: String, source: String,
            wardrobeProduct: WardrobeProduct?, orderId: String?, paymentId: String?, environment: String?, scope: String?,
            acceptance: Boolean, channel: String?, reason: String?, errorMessage: String?, step: String?,
            amountFen: Int?, itemKind: String?, mask: Int,
        ) {
            trackPaymentEvent(
                context, stage, flowId, source, wardrobeProduct, orderId, paymentId, environment, scope,
                acceptance, channel, reason, errorMessage, step, amountFen, itemKind
            )
        }

        /** Java default-mask form of the payment funnel event (argument order of its Java callers). */
        @JvmStatic
        fun trackPrivacyConsentEvent(
            context: Context, stage: Enum<*>, flowId: String, source: String,
            wardrobeProduct: WardrobeProduct?, scope: String?, orderId: String?, paymentId: String?, environment: String?,
            acceptance: Boolean, channel: String?, errorMessage: String?, amountFen: Int?, step: String?,
            reason: String?, itemKind: String?, mask: Int,
        ) = logPaymentStage(
            context, stage, flowId, source, wardrobeProduct, orderId, paymentId, environment, scope,
            acceptance, channel, reason, errorMessage, step, amountFen, itemKind, mask
        )

        /** Whether the companion is capturing the user's voice now (the overlay's call state). */
        @JvmStatic
        fun isListening(): Boolean = OverlayController.state.userCapturing

        /** Stops the voice capture (the call screen's mic toggle); does nothing while not listening. */
        @JvmStatic
        fun stopListening() {
            if (isListening()) OverlayController.toggleMicrophone()
        }

        /**
         * The frame-ocean data directory: the installed basic core (filesDir/frame_ocean_basic_v1,
         * see OfflineCoreInstaller) when it has been unpacked, else null.
         */
        @JvmStatic
        fun resolveDataDir(context: Context): java.io.File? =
            OfflineCoreInstaller.getCoreRoot(context).takeIf { it.isDirectory && java.io.File(it, "installed.properties").isFile }

        /** Same directory as [resolveDataDir] (the outfit data the companion plays from). */
        @JvmStatic
        fun resolveOutfitDirectory(context: Context): java.io.File? = resolveDataDir(context)

        @JvmField val sharedHelperTen = INSTANCE

        /** Display text of a referral outfit's not-eligible reason code. */
        @JvmStatic
        fun referralErrorMessage(reason: String?): String = when (reason?.uppercase()) {
            "ALREADY_OWNED", "OWNED" -> "已拥有该装扮"
            "TRYON_OWNED" -> "已在试穿中"
            else -> "暂不可领取"
        }

        /**
         * Records one analytics event: name, source, time, install and user ids and the non-null
         * properties, written to the log under [TAG_ANALYTICS]. The code names no collection
         * endpoint, so nothing is uploaded.
         */
        @JvmStatic
        fun record(context: Context, source: Enum<*>, eventName: String, properties: Map<String, Any?>) {
            val app = context.applicationContext
            val event = JSONObject()
            event.put("event", eventName)
            event.put("source", source.name.lowercase())
            event.put("ts", System.currentTimeMillis())
            event.put("user_id", userId(app))
            event.put("install_id", InstallTracker.getInstallId(app))
            val props = JSONObject()
            for ((key, value) in properties) if (value != null) props.put(key, value)
            event.put("properties", props)
            Log.i(TAG_ANALYTICS, event.toString())
        }

        /** The set fields of a props object (AnalyticsProps and its kin), keyed in snake_case. */
        private fun propsOf(properties: Any?): Map<String, Any?> {
            if (properties == null) return emptyMap()
            val out = LinkedHashMap<String, Any?>()
            if (properties is Map<*, *>) {
                for ((key, value) in properties) if (key != null && value != null) out[key.toString()] = value
                return out
            }
            if (properties is org.json.JSONObject) {
                for (key in properties.keys()) out[key] = properties.opt(key)
                return out
            }
            for (field in properties.javaClass.fields) {
                if (java.lang.reflect.Modifier.isStatic(field.modifiers)) continue
                val value = field.get(properties) ?: continue
                out[field.name.replace(Regex("([a-z0-9])([A-Z])"), "$1_$2").lowercase()] = value
            }
            return out
        }

        // ---- referral rewards ----

        /** A referral trial window from the rewards API: id, outfit_id, ISO-8601 starts_at/ends_at, revoked. */
        @JvmStatic
        fun parseOutfitWindow(json: JsonObject): ReferralTrial = ReferralTrial(
            json.get("id").asString,
            json.get("outfit_id").asString,
            java.time.Instant.parse(json.get("starts_at").asString).toEpochMilli(),
            java.time.Instant.parse(json.get("ends_at").asString).toEpochMilli(),
            json.get("revoked").asBoolean,
        )

        // ---- commerce orders (CommerceApi) ----

        /** A present string, or null when the key is absent or JSON null. */
        private fun optString(json: JsonObject, name: String): String? =
            json.get(name)?.takeIf { it !is JsonNull }?.asString

        /** ISO-8601 to epoch millis; absent or JSON null gives null, a present non-ISO string throws. */
        private fun optMillis(json: JsonObject, name: String): Long? =
            optString(json, name)?.let { java.time.Instant.parse(it).toEpochMilli() }

        private fun optObject(json: JsonObject, name: String): JsonObject? =
            json.get(name)?.takeIf { it is JsonObject }?.asJsonObject

        /**
         * A store product; the WardrobeProduct constructor rejects invalid amounts, currencies and
         * kinds. The promotion (starts_at/ends_at ISO-8601) and purchase_terms are optional.
         */
        @JvmStatic
        fun parseProduct(json: JsonObject): WardrobeProduct = WardrobeProduct(
            json.get("id").asString,
            json.get("entitlement_key").asString,
            json.get("outfit_id").asString,
            json.get("title").asString,
            json.get("amount_fen").asInt,
            json.get("currency").asString,
            json.get("delivery_ready")?.asBoolean ?: false,
            json.get("original_amount_fen")?.takeIf { it !is JsonNull }?.asInt,
            optObject(json, "promotion")?.let { promotion ->
                WardrobePromotion(
                    promotion.get("promotion_id").asString,
                    java.time.Instant.parse(promotion.get("starts_at").asString).toEpochMilli(),
                    java.time.Instant.parse(promotion.get("ends_at").asString).toEpochMilli(),
                    promotion.get("sale_amount_fen").asInt,
                    promotion.get("regular_amount_fen").asInt,
                    promotion.get("featured")?.asBoolean ?: false
                )
            },
            json.get("product_kind").asString,
            optString(json, "character_id"),
            PelsaRenUtils.parseVersionInfo(optObject(json, "purchase_terms"), false),
            json.get("sort_index")?.takeIf { it !is JsonNull }?.asInt ?: 0
        )

        /** The payment records under "payments"; an absent or non-array value gives none. */
        @JvmStatic
        fun parsePayments(json: JsonObject): List<WardrobePayment> =
            json.get("payments")?.takeIf { it is JsonArray }?.asJsonArray?.map { value ->
                val payment = value.asJsonObject
                WardrobePayment(
                    payment.get("id").asString,
                    optString(payment, "state"),
                    optString(payment, "fulfillment"),
                    optString(payment, "refund_state"),
                    optString(payment, "channel"),
                    optMillis(payment, "created_at"),
                    optMillis(payment, "confirmed_at"),
                    optMillis(payment, "refunded_at")
                )
            } ?: emptyList()

        /** One order object with its product; expires_at is required, the other times optional. */
        @JvmStatic
        fun parseOrder(order: JsonObject, payments: List<WardrobePayment>): WardrobeOrder = WardrobeOrder(
            order.get("id").asString,
            parseProduct(order.get("product").asJsonObject),
            order.get("state").asString,
            java.time.Instant.parse(order.get("expires_at").asString).toEpochMilli(),
            payments,
            optMillis(order, "created_at"),
            optString(order, "order_number"),
            optString(order, "agreement_version"),
            optMillis(order, "agreement_accepted_at"),
            order.get("beans_used")?.takeIf { it !is JsonNull }?.asInt ?: 0,
            order.get("cash_fen").asInt,
            PelsaRenUtils.parseVersionInfo(optObject(order, "confirmed_terms"), false)
        )

        /**
         * A single-order response {"order": {...}, "payments": [...]}; throws unless the order is
         * the one asked for.
         */
        @JvmStatic
        fun parseOrderResponse(body: String, orderId: String): WardrobeOrder {
            val root = JsonParser.parseString(body).asJsonObject
            return parseOrder(root.get("order").asJsonObject, parsePayments(root)).also {
                require(it.id == orderId) { "订单不匹配" }
            }
        }

        // ---- support tickets (support_reply_unread) ----

        private fun seenKey(category: SupportCategory) =
            if (category == SupportCategory.FEEDBACK) "feedback_last_seen_at_ms" else "tickets_last_seen_at_ms"

        /** When the category was first engaged with (opened). */
        @JvmStatic
        fun engagedAtKey(category: SupportCategory): String =
            if (category == SupportCategory.FEEDBACK) "feedback_engaged_at_ms" else "tickets_engaged_at_ms"

        /** Feedback holds "product_feedback" tickets; every other type is a support ticket. */
        @JvmStatic
        fun filterTicketsByType(tickets: List<*>, category: SupportCategory): List<SupportTicketData> =
            tickets.filterIsInstance<SupportTicketData>().filter { (it.type == "product_feedback") == (category == SupportCategory.FEEDBACK) }

        /**
         * Starts both seen marks at [now] when none was kept yet, so replies from before the first
         * visit are not shown as unread.
         */
        @JvmStatic
        fun migrateUnreadWatermark(context: Context, now: Long) {
            val prefs = context.applicationContext.getSharedPreferences("support_reply_unread", 0)
            val editor = prefs.edit()
            for (key in arrayOf("feedback_last_seen_at_ms", "tickets_last_seen_at_ms")) {
                if (prefs.getLong(key, 0L) <= 0L) editor.putLong(key, now)
            }
            editor.apply()
        }

        private fun parseMillis(value: String?): Long? =
            value?.takeIf { it.isNotBlank() }?.let { it.toLongOrNull() ?: runCatching { java.time.Instant.parse(it).toEpochMilli() }.getOrNull() }

        // ---- mini-games (mini_game_state) ----

        private fun miniGamePrefs(context: Context) =
            context.applicationContext.getSharedPreferences("mini_game_state", Context.MODE_PRIVATE)

        /** True when the user left this match on this device. */
        @JvmStatic
        fun wasExited(context: Context, matchId: String): Boolean =
            miniGamePrefs(context).getBoolean("exited_$matchId", false)

        @JvmStatic
        fun clearExitedFlag(context: Context, matchId: String) {
            miniGamePrefs(context).edit().remove("exited_$matchId").apply()
        }

        /** Keeps a live match of the user to resume later. */
        @JvmStatic
        fun saveRetainedMatch(context: Context, userId: String?, matchId: String) {
            miniGamePrefs(context).edit().putString("retained_${userId.orEmpty()}", matchId).apply()
        }

        @JvmStatic
        fun clearRetainedFlag(context: Context, userId: String?, matchId: String) {
            val prefs = miniGamePrefs(context)
            val key = "retained_${userId.orEmpty()}"
            if (prefs.getString(key, null) == matchId) prefs.edit().remove(key).apply()
        }

        // ---- game perception policy cache (game_perception_policy) ----

        /** Caches a fetched perception policy's raw JSON under its game id. */
        @JvmStatic
        fun cachePerceptionPolicy(context: Context, policy: Any?, raw: String?) {
            if (raw == null) return
            val gameId = runCatching { JSONObject(raw).optString("game_id") }.getOrNull()?.takeIf { it.isNotEmpty() } ?: return
            context.applicationContext.getSharedPreferences("game_perception_policy", 0).edit().putString(gameId, raw).apply()
        }

        /** The cached raw credential/policy JSON of a game, or null. */
        @JvmStatic
        fun readCredBlob(context: Context, gameId: String): String? =
            context.applicationContext.getSharedPreferences("game_perception_policy", 0).getString(gameId, null)

        // ---- overlay bubble geometry ----

        /** x of the bubble docked against the given side. */
        @JvmStatic
        fun edgeX(anchor: Anchor, bubbleWidth: Int, screenWidth: Int): Int =
            if (anchor.ordinal == 0) 0 else maxOf(0, screenWidth - bubbleWidth)

        /** Whether a drag starting at startX began within threshold of the given side. */
        @JvmStatic
        fun isNearEdge(startX: Int, anchor: Anchor, bubbleWidth: Int, screenWidth: Int, threshold: Int): Boolean =
            if (anchor.ordinal == 0) startX <= threshold else startX + bubbleWidth >= screenWidth - threshold

        /** Keeps the bubble fully on screen horizontally. */
        @JvmStatic
        fun clampX(x: Int, bubbleWidth: Int, screenWidth: Int): Int = x.coerceIn(0, maxOf(0, screenWidth - bubbleWidth))

        @JvmStatic
        fun clampY(y: Int, bubbleHeight: Int, screenHeight: Int): Int = y.coerceIn(0, maxOf(0, screenHeight - bubbleHeight))

        /** Near an edge the bubble may slide half its width past that edge (docking). */
        @JvmStatic
        fun clampToEdge(x: Int, bubbleWidth: Int, screenWidth: Int, anchor: Anchor): Int {
            val max = maxOf(0, screenWidth - bubbleWidth)
            return if (anchor.ordinal == 0) x.coerceIn(-bubbleWidth / 2, max) else x.coerceIn(0, max + bubbleWidth / 2)
        }

        // ---- random picks (playback states) ----

        @JvmStatic
        fun pickRandomElement(core: PelsaRenCore, states: Set<String>): String? =
            if (states.isEmpty()) null else states.elementAt(Random.nextInt(states.size))

        /** A random state not in [recent]; all states when every one was recent. */
        @JvmStatic
        fun pickRandomExcluding(core: PelsaRenCore, states: Set<String>, recent: Set<String>): String? {
            val fresh = states - recent
            return pickRandomElement(core, fresh.ifEmpty { states })
        }

        /** The first candidate that is ready, else the first candidate. */
        @JvmStatic
        fun pickPreferred(candidates: List<String>, ready: Set<String>): String? =
            candidates.firstOrNull { it in ready } ?: candidates.firstOrNull()

        // ---- text input ----

        /**
         * Deletes around the caret like InputConnection.deleteSurroundingText, widening the range
         * to whole emoji spans; false (nothing done) when no emoji span is touched.
         */
        @JvmStatic
        fun deleteSurrogateAwareRange(
            inputConnection: InputConnection, editable: Editable?, before: Int, after: Int, inCodePoints: Boolean,
        ): Boolean {
            if (editable == null || before < 0 || after < 0) return false
            val selStart = Selection.getSelectionStart(editable)
            val selEnd = Selection.getSelectionEnd(editable)
            if (selStart == -1 || selEnd == -1 || selStart != selEnd) return false
            var start: Int
            var end: Int
            if (inCodePoints) {
                start = runCatching { Character.offsetByCodePoints(editable, selStart, -before) }.getOrDefault(-1)
                end = runCatching { Character.offsetByCodePoints(editable, selEnd, after) }.getOrDefault(-1)
                if (start == -1 || end == -1) return false
            } else {
                start = maxOf(selStart - before, 0)
                end = minOf(selEnd + after, editable.length)
            }
            val spans = editable.getSpans(start, end, androidx.emoji2.text.EmojiSpan::class.java)
            if (spans.isEmpty()) return false
            for (span in spans) {
                start = minOf(editable.getSpanStart(span), start)
                end = maxOf(editable.getSpanEnd(span), end)
            }
            start = maxOf(start, 0)
            end = minOf(end, editable.length)
            inputConnection.beginBatchEdit()
            editable.delete(start, end)
            inputConnection.endBatchEdit()
            return true
        }

        // ---- lifecycle ----

        /**
         * Forwards a lifecycle event (below API 29, from the reporting fragment) to an activity
         * whose lifecycle is an androidx LifecycleRegistry.
         */
        @JvmStatic
        fun dispatchLifecycleEvent(activity: Activity, event: LifecycleEvent) {
            val owner = activity as? androidx.lifecycle.LifecycleOwner ?: return
            val lifecycle = owner.lifecycle
            if (lifecycle is androidx.lifecycle.LifecycleRegistry) {
                lifecycle.handleLifecycleEvent(Lifecycle.Event.valueOf(event.name))
            }
        }

        // ---- screen projection (game vision) ----

        /** A capture is ready when the projection and its virtual display and reader all exist. */
        @JvmStatic
        fun isProjectionReady(): Boolean {
            val session = projectionSession
            return mediaProjection != null && session != null && session.captureActive &&
                session.virtualDisplay != null && session.imageReader != null
        }

        /** A still of the shared screen for a voice turn, or null when no capture is running. */
        @JvmStatic
        fun createVisual(): CaptureVisual? = if (isProjectionReady()) CaptureVisual.capture(projectionSession) else null

        /**
         * One frame of the shared screen scaled so its longest side is at most [maxSide] px, or null
         * when no capture is running or no frame came.
         */
        @JvmStatic
        fun pollScreenFrame(maxSide: Int): android.graphics.Bitmap? {
            val session = projectionSession ?: return null
            if (!isProjectionReady()) return null
            val frame = ScreenCapturer.captureBitmap(session) ?: return null
            val scale = maxSide.toFloat() / maxOf(frame.width, frame.height)
            if (scale >= 1f) return frame
            val scaled = android.graphics.Bitmap.createScaledBitmap(
                frame, maxOf(1, (frame.width * scale).toInt()), maxOf(1, (frame.height * scale).toInt()), true
            )
            if (scaled !== frame) frame.recycle()
            return scaled
        }

        @JvmStatic
        fun releaseProjection() {
            ProjectionStopAction.INSTANCE.b()
            captureState = "released"
        }

        /** Stops capture; a failure while stopping is only logged. */
        @JvmStatic
        fun stopCaptureSafely() {
            try {
                releaseProjection()
            } catch (e: Exception) {
                logWarning("PelsaRenCapture", "stop failed: " + e.message)
            }
            capturePending = false
        }

        /** The consent screen was left without an answer. */
        @JvmStatic
        fun notifyProjectionCancelled() {
            capturePending = false
            captureState = "consent"
            captureOutcome = "cancelled"
            Log2.deliverProjectionResult(false)
        }

        /**
         * Result of the screen-capture consent for request [token] (stale tokens are ignored). On
         * consent the capture service is started, the projection obtained and capture begun.
         */
        @JvmStatic
        fun onProjectionResult(token: Int, resultCode: Int, data: Intent?) {
            if (token != requestToken) return
            capturePending = false
            captureState = "consent"
            val context = appContext
            if (resultCode != Activity.RESULT_OK || data == null || context == null) {
                captureOutcome = "denied"
                Log2.deliverProjectionResult(false)
                return
            }
            try {
                val service = Intent(context, CaptureForegroundService::class.java)
                if (Build.VERSION.SDK_INT >= 26) context.startForegroundService(service) else context.startService(service)
                val manager = context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
                val projection = manager.getMediaProjection(resultCode, data)
                if (projection == null) {
                    captureOutcome = "no_projection"
                    Log2.deliverProjectionResult(false)
                    return
                }
                val session = ScreenCapturer(context, projection)
                mediaProjection = projection
                projectionSession = session
                captureOutcome = if (session.start()) "ready" else "start_failed"
            } catch (e: Exception) {
                logWarning("PelsaRenCapture", "projection start failed: " + e.message)
                captureOutcome = "failed"
            }
            Log2.deliverProjectionResult(captureOutcome == "ready")
        }
    }
}

/**
 * The shared setup hook for a real OkHttpClient.Builder, as ClientConfigurator.configure is for bn1:
 * no shared setting exists, so the builder keeps its caller's own timeouts.
 */
internal fun OkHttpClient.Builder.registerBuiltinTypes(): OkHttpClient.Builder = this
