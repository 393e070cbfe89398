package app.pelsaren

import android.content.Context

class ConfigPrefetchJob(
    private val context: Context
) {
    /**
     * runCatching also catches CancellationException, so cancelling this job does not propagate
     * out of run().
     */
    suspend fun run() {
        // Any failure is swallowed; the result is not used here.
        runCatching {
            refreshYouthMode(context)
        }
    }
}
