/*
 * Decorates a call-room background on the IO dispatcher, then, if the activity is still in that
 * room, cross-fades the room's background view from its current image to the new one over 160 ms.
 */
package app.pelsaren

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.TransitionDrawable
import com.lorlenix.pelsaren.ui.call.VoiceCallActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class VoiceCallBackgroundLoader(
    private val callActivity: VoiceCallActivity,
    private val roomId: String?,
    private val backgroundImage: Bitmap
) {
    suspend fun execute() {
        val decorated = withContext(Dispatchers.IO) {
            callActivity.applyBackgroundAvatar(roomId, backgroundImage)
        }
        // Drops the result when the room changed during decoding; a null room id only matches a
        // null room key.
        if (callActivity.roomKey != roomId) return
        val current = callActivity.binding.callRoomBackground.drawable
            ?: ColorDrawable(0xFFF2EFEC.toInt())
        val transition = TransitionDrawable(
            arrayOf(current, BitmapDrawable(callActivity.resources, decorated))
        ).apply {
            isCrossFadeEnabled = true
        }
        callActivity.binding.callRoomBackground.setImageDrawable(transition)
        transition.startTransition(160)
    }
}
