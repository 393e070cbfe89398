/*
 * Downloads an image with the shared HTTP client, decodes it, and hands the bitmap to the apply
 * task on the main thread.
 */
package app.pelsaren

import android.graphics.BitmapFactory
import android.widget.ImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BitmapLoadJob(
    private val url: String,
    private val imageView: ImageView,
) {
    suspend operator fun invoke() {
        // An exception, a failed response, a missing body or a failed decode each end the job
        // without touching the view.
        val bitmap = runCatching {
            InteractionIconLoader.CLIENT.newCall(RequestBuilder2().url(url).get().build()).execute().use { response ->
                if (!response.isSuccessful()) return@runCatching null
                response.body?.byteStream()?.use { input -> BitmapFactory.decodeStream(input) }
            }
        }.getOrNull() ?: return
        withContext(Dispatchers.Main) {
            BitmapApplyTask(imageView, url, bitmap).invoke()
        }
    }
}
