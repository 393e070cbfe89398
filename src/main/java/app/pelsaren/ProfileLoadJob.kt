/*
 * Fetches the user profile on the IO dispatcher. If the result is not null and the activity is not
 * destroyed, it saves the profile and refreshes the activity's profile display.
 */
package app.pelsaren

import kotlin.Unit
import com.lorlenix.pelsaren.ui.account.PersonalProfileActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun profileLoadJob(activity: PersonalProfileActivity, token: String) {
    val profile = withContext(Dispatchers.IO) {
        ProfileFetchCoroutine(activity, token, null).invokeSuspend(Unit) as UserProfile?
    } ?: return
    if (activity.isDestroyed) return
    PelsaRenCore.saveProfile(activity, profile)
    activity.refreshProfileInfo()
}
