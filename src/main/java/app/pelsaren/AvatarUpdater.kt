/*
 * Runs the avatar profile update off the main thread, then, unless the activity was destroyed
 * meanwhile, either shows a failure toast or saves the new profile, reloads the avatar and reports
 * success.
 */
package app.pelsaren

import kotlin.Unit
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.ui.account.PersonalProfileActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateAvatar(activity: PersonalProfileActivity, phone: String, code: String) {
    val result = withContext(Dispatchers.IO) {
        ProfileUpdateCoroutine(activity, phone, code, null).invokeSuspend(Unit) as Result2
    }
    // Reset before the destroyed check, so this happens even when the result is then dropped.
    activity.dataLoaded = false
    if (activity.isDestroyed) {
        return
    }
    // A failure result and a null value both lead to the failure toast.
    val profile = result.value.takeUnless { Result2.isFailure(it) } as UserProfile?
    if (profile == null) {
        PelsaRenCore.showToastResourceDefault(activity, R.string.account_avatar_failed, 0, 12)
        return
    }
    PelsaRenCore.saveProfile(activity, profile)
    activity.avatarChanged = true
    PersonalProfileActivity.finishWithChanges(activity)
    activity.avatarUrl = null
    activity.loadAvatar(PelsaRenCore.avatarUrl(activity))
    PelsaRenCore.showToastResourceDefault(activity, R.string.account_avatar_updated, 0, 12)
}
