package app.pelsaren

import android.content.Context
import android.graphics.Bitmap

/**
 * The room picture handed from the immersive home to the call screen: [pending] holds the room key
 * it was taken for and the bitmap; the call screen takes it once and uses it only for the same
 * room.
 */
object ImmersiveHandoff {
    @JvmStatic
    @Volatile
    var pending: kotlin.Pair<String, Bitmap>? = null

    /** The signed-in user's room: API base and user id, joined the way call keys are. */
    @JvmStatic
    fun roomKey(context: Context): String {
        val userId = context.applicationContext.getSharedPreferences("pelsaren_auth_production", Context.MODE_PRIVATE)
            .getString("user_id", null)
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
        return HashUtils.combineKey("https://api.companion.example".trim().trimEnd('/'), userId)
    }
}
