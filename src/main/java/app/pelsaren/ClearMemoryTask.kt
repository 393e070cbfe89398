/*
 * Calls the clear-memory API for the account key on the IO dispatcher. Back on the caller's
 * context, it shows a done or failed toast through the fragment.
 */
package app.pelsaren

import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.ui.account.AccountFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun clearMemory(fragment: AccountFragment, accountKey: String) {
    val success = withContext(Dispatchers.IO) {
        try {
            (ApiEndpointFactory.INSTANCE.invoke() as AuthApi).clearMemory(accountKey)
            true
        } catch (error: Exception) {
            false
        }
    }
    val added = fragment.isAdded
    // When the fragment is no longer added, the result is dropped and no toast is shown.
    if (!added) {
        return
    }
    if (success) {
        val doneMsg = R.string.account_clear_memory_done
        PelsaRenCore.showToastResourceDefault(fragment.T(), doneMsg, 0, 12)
    } else {
        val failedMsg = R.string.account_clear_memory_failed
        PelsaRenCore.showToastResourceDefault(fragment.T(), failedMsg, 0, 12)
    }
}
