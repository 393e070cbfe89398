package com.lorlenix.pelsaren.push

import android.content.Context
import app.pelsaren.PelsaRenCore
import app.pelsaren.PushSdk
import app.pelsaren.PushSdkConfig

/**
 * PelsaRen orchestrates only: start client, give token to [PushTokenReporter], take it back.
 */
object PushBootstrap {
    private const val TAG = "PushBootstrap"

    @Volatile
    private var started = false

    @Volatile
    private var activeClient: VendorPushClient? = null

    /** Starts push for the logged-in user if eligible. */
    fun onLogin(context: Context) {
        startIfEligible(context)
    }

    /** Stops the active client and unregisters the token from the backend. */
    fun onLogout(context: Context, accessToken: String?) {
        // Unregister errors are swallowed so the local reset and the backend unregister below
        // still run.
        runCatching { activeClient?.unregister() }
        activeClient = null
        started = false
        // The reporter reads the cached token and vendor before it clears them, so this call must
        // stay after a token was reported.
        PushTokenReporter.unregisterOnLogout(context.applicationContext, accessToken)
    }

    /** Starts push right after privacy consent, if eligible. */
    fun onPrivacyAccepted(context: Context) {
        startIfEligible(context)
    }

    /**
     * Requirements: accepted privacy policy (version 3 or later), a valid non-guest session,
     * vendor SDK available. Logs a warning and returns when SDK/credentials are missing.
     */
    fun startIfEligible(context: Context) {
        val appContext = context.applicationContext
        // A missing policy version reads as 0, so push stays off until version 3 or later is
        // stored.
        if (appContext.applicationContext
                .getSharedPreferences("pelsaren_prefs", Context.MODE_PRIVATE)
                .getInt("privacy_policy_version", 0) < 3
        ) return
        if (!PelsaRenCore.hasValidSession(appContext)) return
        if (PelsaRenCore.isGuest(appContext)) return

        // The SDK is initialised on every eligible call, before the vendor is known, even on
        // brands with no matching vendor.
        PushSdk.init(PushSdkConfig(appContext).options)

        val vendor = PushVendorSelector.select() ?: return
        // If the same vendor is already running, this only re-sends the cached token. A different
        // vendor falls through and replaces the active client.
        if (started && activeClient?.vendor == vendor) {
            PushTokenReporter.reportCachedIfNeeded(appContext)
            return
        }

        val client = PushVendorSelector.clientFor(appContext, vendor)
        if (!client.isAvailable) {
            PelsaRenCore.logWarning(
                TAG,
                "${vendor.wireName} push not available (SDK/credentials). " +
                    "See app/libs/push/README.md",
            )
            return
        }

        // Set only after the availability check, so an unavailable client can be retried on the
        // next call.
        started = true
        activeClient = client
        client.register(
            { token ->
                PushTokenReporter.report(appContext, vendor, token as String)
            },
            { err ->
                PelsaRenCore.logWarning(TAG, "${vendor.wireName} register error: $err")
            },
        )
    }
}
