package app.pelsaren

import android.content.Context
import android.content.Intent
import android.util.Log
import com.lorlenix.pelsaren.game.vision.CaptureForegroundService
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Grab-bag of shared helpers: wardrobe/funnel analytics, youth-mode state, the capture service
 * stop, PCM to WAV, and the HTTP helpers (media types, string bodies, header checks) that hand
 * on to okhttp. An instance is also the fire-and-forget callback of requests whose outcome is
 * not read.
 */
class AnalyticsTracker : DataFetcherCallback, DigestUpdater {

    override fun onFailure(call: zz1, e: IOException) {
        Log.w("PelsaRenHttp", "request failed: " + e.message)
    }

    override fun onResponse(call: zz1, response: n62) {
        response.close()
    }

    /** As an option validator (DigestUpdater) the tracker adds nothing to the digest. */
    override fun updateDigest(keyBytes: ByteArray, value: Any?, messageDigest: java.security.MessageDigest) {
    }

    /** The dress (wardrobe in call) sheet was opened. */
    fun trackDressOpen(context: Context) {
        logEvent(context, "wardrobe_call_sheet_open")
    }

    companion object {
        @JvmField val INSTANCE = AnalyticsTracker()
        @JvmField val instance = INSTANCE
        @JvmField val DEFAULT = INSTANCE

        /** Set once the device identity was prepared after privacy consent. */
        @JvmField @Volatile var identityPrewarmed = false
        @JvmField @Volatile var skinGateEnabled = false

        /** Records the app open still marked pending in acquisition_analytics (events are logged at once otherwise). */
        @JvmStatic
        fun flush(context: Context) {
            if (context.applicationContext.getSharedPreferences("acquisition_analytics", 0).getBoolean("app_open_pending", false)) {
                PelsaRenCore.analytics.trackAppOpen(context)
            }
        }
        @JvmField @Volatile var useDefaults = false

        // ---- analytics ----

        /** Java form: (tracker, context, source, event, props, callback, defaults mask). */
        @JvmStatic
        fun track(
            tracker: AnalyticsTracker, context: Context, source: Enum<*>, eventName: String,
            properties: Any?, callback: Finishable?, mask: Int,
        ) = PelsaRenCore.sendAnalyticsEvent(PelsaRenCore.analytics, context, source, eventName, properties, callback, mask)

        /** A wardrobe event: the item, the screen stage and the result. */
        @JvmStatic
        @JvmOverloads
        fun logEvent(
            context: Context,
            eventName: String,
            itemId: String? = null,
            stage: String? = null,
            result: String? = null,
            targetId: String? = null,
            campaignId: String? = null,
            reason: String? = null,
        ) {
            PelsaRenCore.record(
                context, AnalyticsSource.PRODUCT, eventName,
                mapOf(
                    "outfit_id" to itemId, "stage" to stage, "outcome" to result, "target_id" to targetId,
                    "campaign_id" to campaignId, "reason" to reason
                )
            )
        }

        /** Java form with the defaults mask. */
        @JvmStatic
        fun logEvent(
            context: Context, eventName: String, itemId: String?, stage: String?, result: String?,
            targetId: String?, campaignId: String?, reason: String?, mask: Int,
        ) = logEvent(context, eventName, itemId, stage, result, targetId, campaignId, reason)

        @JvmStatic
        fun logClick(
            context: Context, eventName: String, itemId: String?, stage: String?, result: String?,
            targetId: String?, campaignId: String?, reason: String?, mask: Int,
        ) = logEvent(context, eventName, itemId, stage, result, targetId, campaignId, reason)

        @JvmStatic
        @JvmOverloads
        fun trackEvent(
            context: Context,
            eventName: String,
            itemId: String? = null,
            stage: String? = null,
            result: String? = null,
            targetId: String? = null,
            campaignId: String? = null,
        ) = logEvent(context, eventName, itemId, stage, result, targetId, campaignId, null)

        /** A timed event (durationMs, e.g. a pack preparation) with its byte count. */
        fun trackEvent(
            context: Context,
            eventName: String,
            itemId: String?,
            stage: String?,
            result: String? = null,
            durationMs: Long? = null,
            bytes: Long,
        ) {
            PelsaRenCore.record(
                context, AnalyticsSource.PRODUCT, eventName,
                mapOf("outfit_id" to itemId, "stage" to stage, "outcome" to result, "duration_ms" to durationMs, "bytes" to bytes)
            )
        }

        @JvmStatic
        fun trackPermissionResult(context: Context, permission: String, source: String, granted: Boolean) =
            PelsaRenCore.analytics.trackPermissionResult(context, permission, source, granted)

        // ---- youth mode (per-account store of YouthModeApi, legacy device keys as fallback) ----

        private fun youthStore(context: Context) =
            PelsaRenCore.userId(context)?.let { lq2.t(context, it, "https://api.service.example".trim().trimEnd('/')) }

        /** The synced youth-mode state of the signed-in account, or null before the first sync. */
        @JvmStatic
        fun cachedYouthMode(context: Context): YouthModeState? {
            val prefs = youthStore(context) ?: return null
            if (!prefs.contains("enabled") || !prefs.contains("revision")) return null
            return YouthModeState(prefs.getBoolean("enabled", false), prefs.getInt("revision", 0))
        }

        /** The account's synced youth-mode state (its PIN is held by the server), null before the first sync. */
        @JvmStatic
        fun storedPassword(context: Context): YouthModeState? = cachedYouthMode(context)

        /** Youth mode is on per the synced state, else per the legacy device setting. */
        @JvmStatic
        fun isYouthModeEnabled(context: Context): Boolean {
            cachedYouthMode(context)?.let { return it.enabled }
            return context.applicationContext.getSharedPreferences("pelsaren_prefs", 0).getBoolean("youth_mode_enabled", false)
        }

        @JvmStatic fun isYouthMode(context: Context) = isYouthModeEnabled(context)

        @JvmStatic fun isTeenModeEnabled(context: Context) = isYouthModeEnabled(context)

        /** Restricted (no purchases or promotions) while youth mode is on. */
        @JvmStatic fun isRestricted(context: Context) = isYouthModeEnabled(context)

        /** Promotion pop-ups are suppressed while youth mode is on. */
        @JvmStatic fun isPopupSuppressed(context: Context) = isYouthModeEnabled(context)

        /** The PIN salt and hash kept in the old device-wide keys, or null. */
        @JvmStatic
        fun legacyPassword(context: Context): kotlin.Pair<String, String>? {
            val prefs = context.applicationContext.getSharedPreferences("pelsaren_prefs", 0)
            val salt = prefs.getString("youth_mode_pin_salt", null) ?: return null
            val hash = prefs.getString("youth_mode_pin_hash", null) ?: return null
            return salt to hash
        }

        // ---- screen capture ----

        @JvmStatic
        fun stopCaptureService(context: Context) {
            context.stopService(Intent(context, CaptureForegroundService::class.java))
        }

        // ---- audio ----

        /** 16-bit mono PCM wrapped in a 44-byte RIFF/WAVE header. */
        @JvmStatic
        fun pcmToWav(sampleRate: Int, pcm: ByteArray): ByteArray {
            val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            header.put("RIFF".toByteArray(Charsets.US_ASCII))
            header.putInt(36 + pcm.size)
            header.put("WAVE".toByteArray(Charsets.US_ASCII))
            header.put("fmt ".toByteArray(Charsets.US_ASCII))
            header.putInt(16)
            header.putShort(1.toShort())
            header.putShort(1.toShort())
            header.putInt(sampleRate)
            header.putInt(sampleRate * 2)
            header.putShort(2.toShort())
            header.putShort(16.toShort())
            header.put("data".toByteArray(Charsets.US_ASCII))
            header.putInt(pcm.size)
            return header.array() + pcm
        }

        // ---- HTTP helpers (hand on to okhttp) ----

        @JvmStatic fun parseMediaType(text: String): MediaType = MediaType.get(text)

        @JvmStatic fun toMediaType(text: String): MediaType = MediaType.get(text)

        @JvmStatic fun parse(text: String): MediaType = MediaType.get(text)

        @JvmStatic fun parseContentType(text: String): MediaType = MediaType.get(text)

        @JvmStatic
        fun createRequestBody(content: String, mediaType: ae1?): okhttp3.RequestBody =
            content.toRequestBody(mediaType?.real)

        @JvmStatic fun createBody(content: String, mediaType: ae1?) = createRequestBody(content, mediaType)

        @JvmStatic fun create(content: String, mediaType: ae1?) = createRequestBody(content, mediaType)

        @JvmStatic fun toRequestBody(content: String, mediaType: ae1?) = createRequestBody(content, mediaType)

        @JvmStatic fun C(content: String, mediaType: ae1?) = createRequestBody(content, mediaType)

        /** Throws IllegalArgumentException for a header name okhttp would refuse. */
        @JvmStatic
        fun checkName(name: String) {
            okhttp3.Headers.Builder().add(name, "")
        }

        /** Throws IllegalArgumentException for a header value okhttp would refuse. */
        @JvmStatic
        fun checkValue(value: String, name: String) {
            okhttp3.Headers.Builder().add(name, value)
        }

        /** Closes [closeable]; a failure while closing is added to [cause] when there is one. */
        @JvmStatic
        fun closeFinally(closeable: AutoCloseable?, cause: Throwable?) {
            if (closeable == null) return
            if (cause == null) {
                closeable.close()
            } else {
                try {
                    closeable.close()
                } catch (t: Throwable) {
                    cause.addSuppressed(t)
                }
            }
        }

        @JvmStatic fun setOf(elements: Array<String>): Set<String> = linkedSetOf(*elements)

        /** The bytes a hex string spells (two digits per byte, like okio's decodeHex); odd lengths and non-hex digits throw. */
        @JvmStatic
        fun decodeHex(hex: String): BinaryFrame {
            require(hex.length % 2 == 0) { "Unexpected hex string: $hex" }
            val bytes = ByteArray(hex.length / 2) { i ->
                val high = Character.digit(hex[2 * i], 16)
                val low = Character.digit(hex[2 * i + 1], 16)
                require(high >= 0 && low >= 0) { "Unexpected hex string: $hex" }
                ((high shl 4) + low).toByte()
            }
            return BinaryFrame(bytes)
        }

        /**
         * The director's next decision (director/next reply). The reply's snake_case keys follow
         * the ack it is answered with (decision_id, state_id, requested_state_id); a reply that is
         * not a JSON object or has no type throws (the caller keeps the failure).
         */
        @JvmStatic
        fun parseNextDirective(body: String): ContextResult {
            val json = org.json.JSONObject(body)
            fun strings(key: String): List<String> {
                val array = json.optJSONArray(key) ?: return emptyList()
                return (0 until array.length()).mapNotNull { array.optString(it).takeIf { s -> s.isNotBlank() } }
            }
            fun text(key: String): String? = if (json.isNull(key)) null else json.optString(key)
            return ContextResult(
                json.getString("type"),
                text("decision_id"),
                text("state_id"),
                text("requested_state_id"),
                text("return_state_id"),
                text("fallback_state_id"),
                strings("state_ids"),
                strings("prefetch_state_ids"),
                json.optLong("next_check_ms", 0L),
                json.optLong("min_hold_ms", 0L),
                json.optInt("intensity", 0),
                json.optBoolean("durable", false),
                text("source"),
            )
        }
    }
}
