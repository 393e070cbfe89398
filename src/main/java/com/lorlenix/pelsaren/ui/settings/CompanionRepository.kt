package com.lorlenix.pelsaren.ui.settings

import app.pelsaren.ApiClient
import app.pelsaren.AppGlobals
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The account's companion preferences on the server (GET/POST /api/companion/preferences through
 * ApiClient, signed in). Failures come back as failed Results.
 */
class CompanionRepository private constructor() {

    /** Server-side companion preferences. */
    class CompanionPreferences(private val revisitReminderEnabled: Boolean) {
        fun isRevisitReminderEnabled(): Boolean = revisitReminderEnabled
    }

    private fun client(): ApiClient = ApiClient(AppGlobals.context.applicationContext)

    /** The stored preferences; null when the server keeps none. */
    suspend fun fetchPreferences(): kotlin.Result<CompanionPreferences?> = withContext(Dispatchers.IO) {
        runCatching { parse(client().request(PATH, null, true)) }
    }

    /** Stores the revisit reminder choice and answers with the preferences the server now holds. */
    suspend fun updateRevisitReminderPreference(enabled: Boolean): kotlin.Result<CompanionPreferences?> =
        withContext(Dispatchers.IO) {
            runCatching {
                parse(client().request(PATH, JSONObject().put("revisit_reminder_enabled", enabled), true))
            }
        }

    private fun parse(payload: JSONObject): CompanionPreferences? {
        val source = payload.optJSONObject("preferences") ?: payload
        if (!source.has("revisit_reminder_enabled")) return null
        return CompanionPreferences(source.optBoolean("revisit_reminder_enabled"))
    }

    companion object {
        private const val PATH = "/api/companion/preferences"

        @JvmStatic
        val instance: CompanionRepository by lazy { CompanionRepository() }
    }
}
