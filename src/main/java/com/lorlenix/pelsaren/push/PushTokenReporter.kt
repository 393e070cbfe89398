/*
 * Keeps the latest push token and its vendor in a private preferences file and sends them to the
 * backend from coroutines on the IO dispatcher. report saves the pair locally first and only then
 * posts, if a stored access token exists. reportCachedIfNeeded replays the saved pair through
 * report when the session is valid. unregisterOnLogout reads the pair, clears it, then asks the
 * backend to drop it using the caller's access token.
 */
package com.lorlenix.pelsaren.push

import android.content.Context
import android.os.Build
import app.pelsaren.PelsaRenCore
import app.pelsaren.PushBackendApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Reports the push token to the backend and unregisters it on logout;
 * keeps the last token and vendor cached locally.
 */
object PushTokenReporter {
    private const val TAG = "PushTokenReporter"
    private const val PREFS = "push_token_reporter"
    private const val KEY_LAST_TOKEN = "last_token"
    private const val KEY_LAST_VENDOR = "last_vendor"

    /**
     * The SupervisorJob keeps one failed launch from cancelling the scope or other calls; the
     * scope is never cancelled, so launched requests outlive their caller.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun report(context: Context, vendor: PushVendor, token: String) {
        // Blank tokens are dropped before caching, so this path never stores an empty token.
        if (token.isBlank()) return
        val appContext = context.applicationContext
        // Saving before the auth check keeps the token for reportCachedIfNeeded even when no
        // access token is stored yet.
        persistLocal(appContext, vendor, token)

        // Surrounding whitespace is trimmed and an empty value becomes null, so a whitespace-only
        // access token skips the report.
        val accessToken = appContext.applicationContext
            .getSharedPreferences("pelsaren_auth_production", Context.MODE_PRIVATE)
            .getString("access_token", null)
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
        if (accessToken.isNullOrBlank()) return
        val baseUrl = "https://api.backend.example".trim().trimEnd('/')
        if (baseUrl.isBlank()) {
            PelsaRenCore.logWarning(TAG, "skip report: backend base URL empty")
            return
        }

        scope.launch {
            // The body is built inside the coroutine, and notifications_enabled is always sent as
            // true.
            val body = JSONObject()
                .put("vendor", vendor.wireName)
                .put("token", token)
                .put("app_package", "com.lorlenix.pelsaren")
                .put("app_version", "1.4.9")
                .put("version_code", 67)
                .put("install_channel", "yingyongbao")
                .put("device_brand", Build.BRAND)
                .put("device_model", Build.MODEL)
                .put("os_version", Build.VERSION.RELEASE)
                .put("notifications_enabled", true)
            // Every Throwable from the request is caught and logged, so a failure never escapes
            // into the scope.
            try {
                PushBackendApi(baseUrl).registerToken(accessToken, body)
            } catch (throwable: Throwable) {
                PelsaRenCore.logWarning(TAG, "token register failed: ${throwable.message}")
            }
        }
    }

    fun reportCachedIfNeeded(context: Context) {
        val appContext = context.applicationContext
        if (!PelsaRenCore.hasValidSession(appContext)) return
        val prefs = prefs(appContext)
        // Nothing is reported if either key is missing or the stored wire name no longer maps to a
        // vendor.
        val token = prefs.getString(KEY_LAST_TOKEN, null) ?: return
        val vendorWire = prefs.getString(KEY_LAST_VENDOR, null) ?: return
        val vendor = PushVendor.fromWire(vendorWire) ?: return
        report(appContext, vendor, token)
    }

    fun unregisterOnLogout(context: Context, accessToken: String?) {
        val appContext = context.applicationContext
        val prefs = prefs(appContext)
        // Both values are read before clearing so the backend call can still name them; either may
        // be null if nothing was cached.
        val token = prefs.getString(KEY_LAST_TOKEN, null)
        val vendor = prefs.getString(KEY_LAST_VENDOR, null)
        // The local cache is cleared even without an access token, so logout always forgets the
        // token on the device.
        clearLocal(appContext)
        if (accessToken.isNullOrBlank()) return
        val baseUrl = "https://api.backend.example".trim().trimEnd('/')
        if (baseUrl.isBlank()) return
        scope.launch {
            try {
                PushBackendApi(baseUrl).unregisterToken(accessToken, vendor, token)
            } catch (throwable: Throwable) {
                PelsaRenCore.logWarning(TAG, "unregister failed: ${throwable.message}")
            }
        }
    }

    private fun persistLocal(context: Context, vendor: PushVendor, token: String) {
        prefs(context).edit()
            .putString(KEY_LAST_TOKEN, token)
            .putString(KEY_LAST_VENDOR, vendor.wireName)
            .apply()
    }

    /**
     * Clears the whole preferences file, removing both the token and the vendor.
     */
    fun clearLocal(context: Context) {
        prefs(context).edit().clear().apply()
    }

    private fun prefs(context: Context) =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
