/*
 * Loads an avatar bitmap for a URL in the background, then shows it cropped and clipped in the
 * account fragment, or a default person icon if loading gave no bitmap.
 */
package app.pelsaren

import android.graphics.Bitmap
import android.widget.ImageView
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.ui.account.AccountFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AccountFragment.AccountAvatarLoader(url: String) {
    val photo: Bitmap? = withContext(Dispatchers.IO) { url.loadAvatarBitmap(requireContext()) }
    // Comparing against avatarUrl drops the result of a stale load if a different URL was set
    // while this one ran.
    if (isAdded && url == avatarUrl) {
        if (photo == null) {
            avatarUrl = null
            binding.ivUserAvatar.setImageResource(R.drawable.ic_user_person)
            return
        }
        binding.ivUserAvatar.apply {
            setPadding(0, 0, 0, 0)
            scaleType = ImageView.ScaleType.CENTER_CROP
            outlineProvider = AvatarOutlineProvider(0)
            clipToOutline = true
            setImageBitmap(photo)
        }
    }
}
