package app.pelsaren

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AccessTokenListLoader(private val loader: RadioController) {
    suspend fun run() {
        val accessToken = loader.appContext.applicationContext
            .getSharedPreferences("pelsaren_auth_production", android.content.Context.MODE_PRIVATE)
            .getString("access_token", null)
            ?.trim()
            ?.takeIf(String::isNotEmpty)
        // Without a token, pending actions run at once and no tracks load.
        if (accessToken.isNullOrBlank()) {
            loader.processActions(loader.playbackState.playbackItems())
            return
        }
        val userTracks = withContext(Dispatchers.IO) { loader.loadTopic(accessToken) }
        // The loader may stop during the IO load; results are then dropped.
        if (loader.stopped) return
        val scheduler = loader.scheduler
        // Keep only tracks with an https URL and a 64-character checksum
        val validTracks = userTracks.filter { it.url.startsWith("https://") && it.sha256.length == 64 }
        scheduler.tracks = validTracks
        scheduler.transitionTo(scheduler.state, true)
        // Tests the filtered list, so pending actions run when no usable track remains.
        if (validTracks.isEmpty()) loader.processActions(loader.playbackState.playbackItems())
    }
}
