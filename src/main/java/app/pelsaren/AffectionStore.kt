/*
 * Keeps the affection score, stage and daily check-in markers in one SharedPreferences file, plus
 * JSON-encoded string sets under caller-chosen keys. Scores are clamped to 0..100 on both write
 * and read. migrateScale converts an older score once, guarded by a stored flag. clearLocal wipes
 * every key, that flag included, so the migration would run again afterwards.
 */
package app.pelsaren

import android.content.Context
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.json.JSONArray

internal class AffectionStore(context: Context) {
    @JvmField val prefs = context.applicationContext.getSharedPreferences("affection_store" + "_production", 0)

    fun saveState(score: Int, stageId: Int, stageName: String, remoteSource: Boolean) {
        prefs.edit().putInt("score", score.coerceIn(0, 100)).apply()
        prefs.edit()
            .putInt("stage_id", stageId)
            .putString("stage_name", stageName)
            .putBoolean("remote_daily_checkin", remoteSource)
            .apply()
        if (remoteSource) {
            val today = LocalDate.now().format(isoDateFormat)
            prefs.edit().putString("daily_checkin_date", today).apply()
        }
    }

    fun getScore(): Int =
        prefs.getInt("score", 10).coerceIn(0, 100)

    fun migrateScale() {
        if (prefs.getBoolean("scale_migrated_v5", false)) return
        // Example: a stored 350 becomes (350-100)/5 = 50, and 700 caps at 100; any value up to
        // 100, including the missing-key default, becomes 0. Values above 100 are also kept as
        // legacy_raw unless legacy_import_sent is set.
        val raw = prefs.getInt("score", 100)
        if (!prefs.getBoolean("legacy_import_sent", false) && raw > 100) {
            prefs.edit().putInt("legacy_raw", raw).apply()
        }
        val migrated = if (raw > 100) ((raw - 100) / 5).coerceIn(0, 100) else 0
        prefs.edit().putInt("score", migrated).putBoolean("scale_migrated_v5", true).apply()
    }

    fun readStringSet(key: String): Set<String> {
        val raw = prefs.getString(key, null) ?: return emptySet()
        // Missing or unparsable text yields an empty set.
        val arr = runCatching { JSONArray(raw) }.getOrNull() ?: return emptySet()
        return buildSet {
            repeat(arr.length()) { i -> add(arr.getString(i)) }
        }
    }

    fun writeStringSet(key: String, values: Set<String>) {
        val arr = JSONArray()
        values.forEach(arr::put)
        prefs.edit().putString(key, arr.toString()).apply()
    }

    companion object {
        @JvmField val isoDateFormat: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE

        /** Wipes the locally kept affection state (sign-out). */
        @JvmStatic
        fun clearLocal(context: Context) {
            AffectionStore(context).prefs.edit().clear().apply()
        }

    }

}
