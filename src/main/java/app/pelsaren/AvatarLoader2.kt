/*
 * Loads a user's avatar bitmap on the IO dispatcher, then shows it in the profile screen's avatar
 * view, or falls back to a placeholder icon when no bitmap comes back.
 */
package app.pelsaren

import kotlin.Unit
import android.graphics.Bitmap
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.ui.account.PersonalProfileActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AvatarLoader2(private val activity: PersonalProfileActivity, private val userId: String) {
    suspend fun load() {
        val bitmap: Bitmap? = withContext(Dispatchers.IO) { AvatarLoader(activity, userId, null).invokeSuspend(Unit) as Bitmap? }
        // The result is dropped if the screen is gone or its avatarUrl no longer equals this
        // userId, so a late load never overwrites a newer avatar.
        if (activity.isDestroyed || userId != activity.avatarUrl) return
        if (bitmap != null) {
            activity.binding.ivUserAvatar.setPadding(0, 0, 0, 0)
            activity.binding.ivUserAvatar.scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
            activity.binding.ivUserAvatar.outlineProvider = AvatarOutlineProvider(1)
            activity.binding.ivUserAvatar.clipToOutline = true
            activity.binding.ivUserAvatar.setImageBitmap(bitmap)
        } else {
            activity.avatarUrl = null // loading failed
            activity.binding.ivUserAvatar.setImageResource(R.drawable.ic_user_person)
        }
    }
}
