package app.pelsaren

import com.lorlenix.pelsaren.overlay.CompanionOverlayService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CompanionBitmapLoader(
    private val service: CompanionOverlayService,
    private val label: String
) {
    suspend fun run() {
        // A null decode ends the run with nothing posted.
        val bitmap = withContext(Dispatchers.IO, PlaceholderSuspendLambda(2, null)) ?: return

        // The bitmap is only needed for the measurement, so it is recycled before posting.
        val brightness = try {
            withContext(Dispatchers.Default, MissingPrefixOrSuffixQuality1(bitmap, null))
        } finally {
            bitmap.recycle()
        }
        // A null measurement posts nothing to the main thread.
        brightness?.let { lumaValue: Float ->
            service.mainHandler.post(DispatchTask3(service, label, lumaValue, 2))
        }
    }
}
