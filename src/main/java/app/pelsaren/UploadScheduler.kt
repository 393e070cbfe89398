package app.pelsaren

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs the preview of the open upload of an [UploadPipeline]: waits, at most a timeout, until the
 * upload has text, has failed, or has ended and the continuation window (voice_listen_tuning) has
 * passed without text.
 */
class UploadScheduler(private val settings: SharedPreferences, private val pipeline: UploadPipeline) {

    /** What one preview run saw: the text, whether it ended in time, and whether its upload was dropped. */
    class Run(@JvmField val text: String?, @JvmField val completed: Boolean, @JvmField val discarded: Boolean)

    val dispatcher: CoroutineDispatcher = Dispatchers.Default

    private val running = AtomicInteger()

    /** Runs the wait under [job]; the job is completed when the run returns. */
    suspend fun runScheduled(job: Job, timeoutMs: Long): Run {
        running.incrementAndGet()
        try {
            val id = pipeline.uploadId
            val graceMs = settings.getLong("continuation_window_ms", VoiceTuning.continuationMs)
            val ended = withContext(job) {
                withTimeoutOrNull(timeoutMs) {
                    var finishedAt = 0L
                    while (pipeline.uploadId == id && pipeline.transcript == null && !pipeline.failed) {
                        if (pipeline.finished) {
                            if (finishedAt == 0L) finishedAt = System.currentTimeMillis()
                            if (System.currentTimeMillis() - finishedAt >= graceMs) break
                        }
                        delay(POLL_MS)
                    }
                    true
                }
            }
            val same = id != null && pipeline.uploadId == id
            val text = if (same) pipeline.transcript else null
            return Run(text, ended != null, !same || pipeline.failed)
        } finally {
            running.decrementAndGet()
            (job as? kotlinx.coroutines.CompletableJob)?.complete()
        }
    }

    /** Returns once no preview run is in progress. */
    suspend fun awaitIdle() {
        while (running.get() > 0) delay(POLL_MS)
    }

    private companion object {
        const val POLL_MS = 40L
    }
}
