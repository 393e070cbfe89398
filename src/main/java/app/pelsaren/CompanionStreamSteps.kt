package app.pelsaren

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope

/** Waits (on IO, at most 3 s) until the stream's track preparation has finished. */
class DrainLambda(private val playback: CompanionStreamPlayback) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        playback.ready.await(3, TimeUnit.SECONDS)
    }
}

/** One utterance's speech is done: when none is left, the stream counts as completed. */
class TtsDoneLambda(
    private val playback: CompanionStreamPlayback,
    private val utteranceId: String,
) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        synchronized(playback.lock) {
            playback.utteranceTexts.remove(utteranceId)
            if (playback.utteranceTexts.isEmpty()) playback.completed = true
        }
    }
}
