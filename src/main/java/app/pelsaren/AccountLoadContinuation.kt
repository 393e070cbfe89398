/*
 * Loads a user profile off the main thread, then stores it and refreshes the account fragment's
 * account info. The refresh runs only when a profile was returned and the fragment is still added.
 */
package app.pelsaren

import com.lorlenix.pelsaren.ui.account.AccountFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.Unit

class AccountLoadContinuation(
    private val fragment: AccountFragment,
    private val accountKey: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The loader runs inside Dispatchers.IO and its result is cast to UserProfile?; a null
        // profile ends the block before any UI work.
        val profile = withContext(Dispatchers.IO) { AccountLoadCoroutine2(fragment, accountKey, null).invokeSuspend(Unit) as UserProfile? } ?: return
        // The fragment can be detached while the IO work runs, and requireActivity would then
        // throw.
        if (!fragment.isAdded) {
            return
        }
        Log2.storeProfile(fragment.requireActivity(), profile)
        fragment.bindAccountInfo()
    }
}
