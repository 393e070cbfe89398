package app.pelsaren

import com.lorlenix.pelsaren.ui.account.PersonalProfileActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun profileLoadJob(activity: PersonalProfileActivity, token: String) {
    val profile = withContext(Dispatchers.IO) {
        PelsaRenClient.getUserProfile(activity, token)
    } ?: return
    // The activity may be destroyed during the network call; if so, nothing is saved or refreshed.
    if (activity.isDestroyed) return
    PelsaRenCore.saveProfile(activity, profile)
    activity.refreshProfileInfo()
}
