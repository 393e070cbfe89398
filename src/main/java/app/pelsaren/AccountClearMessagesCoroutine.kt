/*
 * Runs a clearing job on the IO dispatcher, then, back on the caller's context, shows a done or
 * failed toast picked by the job's Boolean result.
 */
package app.pelsaren

import kotlin.Unit
import android.content.Context
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.ui.account.AccountFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccountClearMessagesCoroutine(private val fragment: AccountFragment, private val context: Context) {
    suspend fun run() {
        val cleared = withContext(Dispatchers.IO) {
                CacheWarmupJob(context, null).invokeSuspend(Unit) as Boolean
            }
        // The fragment can detach while the IO work runs, and no toast is shown then.
        if (!fragment.isAdded) {
            return
        }
        val message = if (cleared) R.string.account_clear_messages_done else R.string.account_clear_messages_failed
        PelsaRenCore.showToastResourceDefault(fragment.T(), message, 0, 12)
    }
}
