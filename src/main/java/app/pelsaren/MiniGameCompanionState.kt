package app.pelsaren

import android.graphics.Bitmap
import android.util.Base64
import org.json.JSONObject
import java.io.ByteArrayOutputStream

/**
 * The companion state a mini-game page gets for these wardrobe visuals: their key and the
 * companion avatar as a PNG data: URL scaled to [sizePx] (null without an avatar).
 */
internal fun WardrobeVisuals.buildStateJson(sizePx: Int): String {
    val state = JSONObject().put("key", key)
    val source = avatar
    if (source != null) {
        val scaled = Bitmap.createScaledBitmap(source, sizePx, sizePx, true)
        val out = ByteArrayOutputStream()
        scaled.compress(Bitmap.CompressFormat.PNG, 100, out)
        if (scaled !== source) scaled.recycle()
        state.put("avatar", "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP))
    } else {
        state.put("avatar", JSONObject.NULL)
    }
    return state.toString()
}
