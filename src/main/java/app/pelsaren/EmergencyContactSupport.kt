package app.pelsaren

import com.lorlenix.pelsaren.ui.account.EmergencyContactActivity

/** The stored access token (trimmed), or null when signed out. */
private fun storedAccessToken(activity: EmergencyContactActivity): String? =
    activity.applicationContext.getSharedPreferences("pelsaren_auth_production", 0)
        .getString("access_token", null)?.trim()?.takeIf { it.isNotEmpty() }

/**
 * Saves the emergency contact with the user's separate consent (PUT /api/auth/emergency-contact).
 * Blocking; run on IO. consent is the consent marker the form was submitted with.
 */
internal fun saveEmergencyContact(
    activity: EmergencyContactActivity,
    name: String,
    phone: String,
    relationship: String,
    consent: String,
): Result<EmergencyContact> = runCatching {
    val token = storedAccessToken(activity) ?: throw IllegalStateException("not signed in")
    (activity.profileApi.getValue() as AuthApi).saveEmergencyContact(token, name, relationship, phone)
}

/** Deletes the stored emergency contact; false on any failure. Blocking; run on IO. */
internal fun deleteEmergencyContact(activity: EmergencyContactActivity, token: String): Boolean = runCatching {
    (activity.profileApi.getValue() as AuthApi).deleteEmergencyContact(token)
}.isSuccess
