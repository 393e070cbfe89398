package app.pelsaren

import android.content.Context

/** Whether the user accepted the privacy policy and agreement (pelsaren_prefs privacy_policy_accepted). */
internal fun Context.isAgreementAccepted(): Boolean =
    applicationContext.getSharedPreferences("pelsaren_prefs", 0).getBoolean("privacy_policy_accepted", false)

/**
 * Whether the consent must come with a stored acceptance time: a consent given in the dialog that
 * records the document versions also records the time (privacy_policy_accepted_at).
 */
internal fun Context.needsConsentRecord(): Boolean =
    applicationContext.getSharedPreferences("pelsaren_prefs", 0).getString("privacy_document_version", null) != null

/** The platform device id of this app, or null when unavailable. */
internal fun Context.deviceIdOrNull(): String? = PelsaRenCore.INSTANCE.getDeviceId(this)

/** The stored privacy consent. */
internal object ConsentStore {
    /** When the privacy consent was accepted (epoch ms), or null when no time was stored. */
    fun consentTimestamp(context: Context): Long? =
        context.applicationContext.getSharedPreferences("pelsaren_prefs", 0)
            .getLong("privacy_policy_accepted_at", 0L).takeIf { it > 0L }
}
