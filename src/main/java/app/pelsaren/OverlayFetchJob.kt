/*
 * Requests a greeting and resumes overlay playback with the outcome on the main thread. run()
 * captures success or failure in a Result. playbackResume then builds a PlaybackResumeContinuation
 * and starts it with invokeSuspend, passing both the nullable value and the full Result.
 */
package app.pelsaren

import com.lorlenix.pelsaren.overlay.CompanionOverlayService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Requests a greeting from the companion API, then passes the outcome
 * to the main thread.
 */
class OverlayFetchJob(
    private val appId: String,
    private val sessionId: String,
    private val gameId: String,
    private val source: String,
    private val tags: List<String>,
    private val region: String,
    private val timestamp: Long,
    private val overlayService: CompanionOverlayService,
    private val packageName: String,
) {
    suspend fun run() {
        @Suppress("UNCHECKED_CAST")
        val result = runCatching {
            // The flag argument is true only when source is exactly "first_home". Any exception
            // here, cancellation included, becomes a failed Result instead of propagating.
            CompanionApiClient("https://api.vendor.example", 0).requestGreeting(
                appId, sessionId, gameId,
                source == "first_home",
                tags, region
            )
        }
        // Reached on success and on failure, so the overlay gets an outcome either way;
        // getOrNull() is null when the request threw.
        withContext(Dispatchers.Main) {
            playbackResume(
                timestamp, overlayService, sessionId, packageName, gameId,
                result.getOrNull(),
                result as Result<app.pelsaren.ApiResult>,
                source
            )
        }
    }
}

/** Hands the greeting outcome to the overlay (PlaybackResumeContinuation's checks and playback); runs on the main thread. */
private fun playbackResume(
    generation: Long,
    service: CompanionOverlayService,
    characterId: String,
    gameId: String,
    streamId: String,
    apiResult: ApiResult?,
    result: Result<ApiResult>,
    entryPoint: String,
) {
    PlaybackResumeContinuation(generation, service, characterId, gameId, streamId, apiResult, result, entryPoint, null)
        .invokeSuspend(kotlin.Unit)
}
