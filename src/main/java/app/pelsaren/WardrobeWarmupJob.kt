/*
 * Initializes the runtime and loads the outfit's resource graph with a renderer that is released
 * afterwards. Each resource is assigned the lowest request level among the entries that use it.
 * Resources are then warmed in ascending level order, waiting while the task queue is busy and
 * stopping once the throttle refuses a start. Cancellation propagates, and any other exception is
 * logged as a warning.
 */
package app.pelsaren

import android.content.Context
import android.os.SystemClock
import android.util.Log
import com.lorlenix.pelsaren.runtime.P1
import com.lorlenix.pelsaren.runtime.P2
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

/** Warms up the media of the selected outfit, lowest request level first. */
internal class WardrobeWarmupJob(
    private val context: Context,
    private val outfitDir: File,
    private val throttle: WardrobeWarmupThrottle,
    private val interval: Long,
) {
    suspend fun run(scope: CoroutineScope) {
        try {
            if (!P2.initialize(context)) return
            val loader = currentRenderer() ?: return
            // The finally releases the loader even when loadGraph throws. A null graph then ends
            // the job without warming anything.
            val graph = try {
                loader.loadGraph(outfitDir.absolutePath)
            } finally {
                loader.release()
            }
            if (graph == null) return

            val requestKeyByResource = linkedMapOf<String, Int>()
            for (index in graph.keys.indices) {
                val resource = graph.keys[index]
                if (resource.isEmpty()) continue
                val tag = graph.tags[index]
                // The branches are checked in order. The idle index or the idle_calm tag gives 0;
                // a talk prefix, an ocean_bridge_ prefix on the tag or its extra, or a return
                // suffix gives 1; anything else gives 2. For example, an entry at the idle index
                // with a talk tag still gets 0.
                val requestKey = when {
                    index == graph.idleIndex || tag == TAG_IDLE_CALM -> REQUEST_LEAVE
                    tag.startsWith(TAG_TALK_PREFIX) ||
                        tag.startsWith(OCEAN_BRIDGE_PREFIX) ||
                        graph.extras[index].startsWith(OCEAN_BRIDGE_PREFIX) ||
                        tag.endsWith(RETURN_SUFFIX) -> REQUEST_RETURN_PLAYBACK
                    else -> REQUEST_BRIDGE
                }
                // When several entries share a resource, the smallest level wins: entries at
                // levels 2 then 1 leave 1. The linked map keeps first-seen order, and the stable
                // sort keeps that order among equal levels.
                val current = requestKeyByResource[resource]
                requestKeyByResource[resource] = current?.coerceAtMost(requestKey) ?: requestKey
            }

            for ((resourcePath, requestKey) in requestKeyByResource.entries.sortedBy { it.value }) {
                while (TaskQueue.isBusy()) {
                    delay(WARMUP_PLAYBACK_DELAY_MS)
                }
                scope.ensureActive()
                // A refusal from the throttle returns from the whole job, so all remaining
                // resources are skipped, not just this one.
                if (!throttle.tryStart(throttle.lastStarted, SystemClock.elapsedRealtime(), throttle.minInterval)) return
                if (P1.enabled) {
                    // The last argument is true only for levels 0 and 1.
                    P1.instance.warmup(resourcePath, interval, requestKey < REQUEST_BRIDGE)
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (exception: Exception) {
            Log.w(TAG, "Selected outfit warmup failed", exception)
        }
    }

    private companion object {
        private const val TAG = "WardrobeMediaPreparation"

        private const val REQUEST_LEAVE = 0
        private const val REQUEST_RETURN_PLAYBACK = 1
        private const val REQUEST_BRIDGE = 2

        private const val TAG_IDLE_CALM = "idle_calm"

        private const val TAG_TALK_PREFIX = "talk"

        private const val OCEAN_BRIDGE_PREFIX = "ocean_bridge_"

        private const val RETURN_SUFFIX = "return"

        private const val WARMUP_PLAYBACK_DELAY_MS = 100L
    }
}
