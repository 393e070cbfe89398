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
        val bitmap = withContext(Dispatchers.IO) { PlaceholderSuspendLambda(2, null).invokeSuspend(kotlin.Unit) as android.graphics.Bitmap? } ?: return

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

/**
 * The average brightness (luma 0..1) of a frame, sampled on a coarse grid; null for an empty
 * bitmap. The completion argument is not used.
 */
class MissingPrefixOrSuffixQuality1(
    private val bitmap: android.graphics.Bitmap,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Float? {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Float? {
        val w = bitmap.width
        val h = bitmap.height
        if (w <= 0 || h <= 0) return null
        val step = maxOf(1, minOf(w, h) / 32)
        var sum = 0.0
        var count = 0
        var y = 0
        while (y < h) {
            var x = 0
            while (x < w) {
                val c = bitmap.getPixel(x, y)
                sum += (0.299 * ((c shr 16) and 0xFF) + 0.587 * ((c shr 8) and 0xFF) + 0.114 * (c and 0xFF)) / 255.0
                count++
                x += step
            }
            y += step
        }
        return if (count == 0) null else (sum / count).toFloat()
    }
}
