package app.pelsaren

import android.content.Context

/**
 * AffectionStore.refresh (AffectionSyncJob): AffectionStore is in the build and this needs
 * classes that are not, so it lives here.
 */
object AffectionRefresh {
    /**
     * Brings the stored score up to date: moves it to the 0..100 scale once, then, when a
     * pre-migration score was kept and a session exists, sends it to the server once and stores
     * the state the server answers with. Blocking: call off the main thread.
     */
    @JvmStatic
    fun refresh(context: Context) {
        val store = AffectionStore(context)
        store.migrateScale()
        val prefs = store.prefs
        if (prefs.getBoolean("legacy_import_sent", false) || !prefs.contains("legacy_raw")) return
        val token = PelsaRenCore.accessToken(context) ?: return
        val state = AffectionApi("https://api.vendor.example").importLegacyScore(prefs.getInt("legacy_raw", 0), token)
        prefs.edit().putBoolean("legacy_import_sent", true).remove("legacy_raw").apply()
        store.saveState(state.score, state.stageId, state.stageName, state.claimed)
    }
}
