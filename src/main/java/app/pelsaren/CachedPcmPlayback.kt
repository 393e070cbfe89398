/*
 * Plays one turn from a local PCM cache file through a new session from owner, bound to the
 * current epoch in owner.sessionRegistry. The epoch is checked before binding, after pushing the
 * bytes and after awaitDrain, so a newer epoch ends the turn with a drop log and
 * SessionResult(false, true). Playback, no-play and fallback calls run on Dispatchers.Main. Once
 * bound, the session is released and stopped on every exit from the try.
 */
package app.pelsaren

import android.util.Log
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CachedPcmPlayback {
    suspend fun playCachedTurn(owner: StreamingTtsClient, epoch: Int, streamId: Int, text: String, voice: String, requestId: String, turnContext: EventReporter, quietStreamFlag: Boolean, pcmFile: File): SessionResult {
        // An outdated epoch ends the turn before any session is created.
        if (epoch != owner.sessionRegistry.currentEpoch) {
            owner.logEvent(requestId, "drop", "epoch", quietStreamFlag)
            return SessionResult(false, true)
        }
        val cacheSession = owner.createSession(streamId)
        cacheSession.visualFactory = AudioFormatConstants.LOCAL_CACHE
        // The finally below covers only a bound session, so a failed bind stops the session here.
        if (!owner.sessionRegistry.bind(epoch, cacheSession)) {
            cacheSession.stop()
            owner.logEvent(requestId, "drop", "bind", quietStreamFlag)
            return SessionResult(false, true)
        }
        val audioStarted = AtomicBoolean(false)
        try {
            // audioStarted reaches the callbacks only when streaming is enabled; with streaming
            // off, the no-play check below is skipped.
            owner.bindCallbacks(cacheSession, text, voice, turnContext,
                if (owner.streamingEnabled) audioStarted else null)
            cacheSession.start()
            // The whole cache file is read into memory and pushed in one call.
            owner.pushPcmChunks(cacheSession, pcmFile.readBytes())
            if (epoch != owner.sessionRegistry.currentEpoch) {
                owner.logEvent(requestId, "drop", "epoch", quietStreamFlag)
                return SessionResult(false, true)
            }
            cacheSession.awaitDrain()
            if (epoch != owner.sessionRegistry.currentEpoch) {
                owner.logEvent(requestId, "drop", "epoch", quietStreamFlag)
                return SessionResult(false, true)
            }
            // With streaming on, an audioStarted flag the callbacks never set counts as nothing
            // played, so the turn reports no-play instead of playback.
            if (owner.streamingEnabled && !audioStarted.get()) {
                owner.logEvent(requestId, "no_play", "cache", quietStreamFlag)
                withContext(Dispatchers.Main) {
                    owner.playNoPlay(epoch, turnContext, text)
                }
                return SessionResult(false, true)
            }
            withContext(Dispatchers.Main) {
                owner.playPlayback(epoch, turnContext, text)
            }
            owner.logEvent(requestId, "final", "cache", quietStreamFlag)
            // The first value is true only if the epoch still holds after playPlayback returns.
            return SessionResult(epoch == owner.sessionRegistry.currentEpoch, false)
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            // A failure under an outdated epoch is silent; only the current epoch logs and plays
            // the fallback, and both return SessionResult(false, true).
            if (epoch == owner.sessionRegistry.currentEpoch) {
                // The class name, cut to 32 by shortenOrNull, becomes the log reason, with "error"
                // used when that gives null.
                val conciseError = t.javaClass.simpleName.shortenOrNull(32)
                owner.logEvent(requestId, "exception", conciseError ?: "error", quietStreamFlag)
                Log.w("StreamingBackendTts", "local pcm cache play failed: ${t.javaClass.simpleName}")
                withContext(Dispatchers.Main) {
                    owner.playFallback(epoch, turnContext, text, t)
                }
            }
            return SessionResult(false, true)
        } finally {
            owner.sessionRegistry.release(cacheSession)
            cacheSession.stop()
        }
    }
}
