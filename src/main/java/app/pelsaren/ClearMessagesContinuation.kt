/*
 * Runs CacheWarmupJob on the IO dispatcher. If the profile activity still exists, it marks
 * messages as cleared, finishes the activity and shows a toast chosen by the job's Boolean result.
 */
package app.pelsaren

import kotlin.Unit
import android.content.Context
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.ui.account.PersonalProfileActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun clearMessages(activity: PersonalProfileActivity, context: Context) {
    val cleared = withContext(Dispatchers.IO) {
        CacheWarmupJob(context, null).invokeSuspend(Unit) as Boolean
    }
    // The activity can be destroyed during the IO work, so no UI is touched then.
    if (activity.isDestroyed) {
        return
    }
    activity.messagesCleared = true
    PersonalProfileActivity.finishWithChanges(activity)
    PelsaRenCore.showToastResourceDefault(
        activity,
        if (cleared) R.string.account_clear_messages_done else R.string.account_clear_messages_failed
    )
}
