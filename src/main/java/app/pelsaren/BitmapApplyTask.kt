package app.pelsaren

import android.graphics.Bitmap
import android.widget.ImageView
import com.lorlenix.pelsaren.R

/**
 * Puts a downloaded interaction icon into its view, unless the view was re-bound to another URL
 * meanwhile (tag R.id.tag_interaction_icon_url, set by InteractionIconLoader).
 */
internal class BitmapApplyTask(
    private val imageView: ImageView,
    private val url: String,
    private val bitmap: Bitmap,
) {
    operator fun invoke() {
        if (imageView.getTag(R.id.tag_interaction_icon_url) != url) return
        imageView.setImageBitmap(bitmap)
    }
}
