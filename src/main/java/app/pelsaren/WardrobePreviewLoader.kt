/*
 * Loads the wardrobe background bitmap on the IO dispatcher, then sets it on the ImageView in the
 * caller's context.
 */
package app.pelsaren

import android.widget.ImageView
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun loadPreview(view: ImageView, activity: WardrobeActivity) {
    val bitmap = withContext(Dispatchers.IO) { WardrobeBackgroundLoader.load(activity) }
    view.setImageBitmap(bitmap)
}
