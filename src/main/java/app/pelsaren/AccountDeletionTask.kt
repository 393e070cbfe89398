/*
 * Deletes the account on the IO dispatcher, then acts only if the fragment is still attached. On
 * failure it shows an error toast and stops. On success it clears the cached session, the named
 * and "_production" preference files, user caches, the stored character selection, the session
 * cache and local push token state. It then shows a confirmation toast and restarts MainActivity
 * in a new task.
 */
package app.pelsaren

import kotlin.Unit
import android.content.Context
import android.content.Intent
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.push.PushTokenReporter
import com.lorlenix.pelsaren.ui.MainActivity
import com.lorlenix.pelsaren.ui.account.AccountFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccountDeletionTask(
    private val fragment: AccountFragment,
    private val context: Context,
    private val account: String,
) {
    suspend fun run() {
        val result = withContext(Dispatchers.IO) { AccountDeletionCoroutine(fragment, account, null).invokeSuspend(Unit) as Result2 }
        val added = fragment.isAdded
        // Returning here stops the requireContext calls below from throwing after the fragment is
        // detached.
        if (!added) return
        if (Result2.isFailure(result.value)) {
            PelsaRenCore.showToast(fragment.requireContext(), R.string.account_delete_failed)
            return
        }
        // Deletion succeeded: wipe every locally stored preference set.
        val applicationContext = context.applicationContext
        CachedSessionStore.preferences(applicationContext).edit().clear().commit()
        // The in-memory timestamp is reset to 0 along with the on-disk preferences, so stale
        // session data isn't kept.
        CachedSessionStore.lastUpdatedAt = 0L
        CachedSessionStore.clearMemory()
        for (s in LocalPreferences.names) {
            applicationContext.getSharedPreferences(s, 0).edit().clear().commit()
        }
        for (s in LocalPreferences.baseNames) {
            // Each base name is suffixed, so a base name "x" clears the file "x_production".
            applicationContext.getSharedPreferences(s + "_production", 0).edit().clear().commit()
        }
        UserCacheStore.clearAll(applicationContext)
        val selectionKey = ActivityUtilsKt.selectionKey(applicationContext)
        // Only this key's entry is removed, and the rest of the selection file stays.
        if (selectionKey != null) {
            applicationContext.applicationContext.getSharedPreferences("character_selection", 0).edit().remove(selectionKey)
                .commit()
        }
        applicationContext.applicationContext.getSharedPreferences("pelsaren_vitality" + "_production", 0).edit().clear().apply()
        PelsaRenCore.sessionCache.clear(applicationContext)
        PushTokenReporter.clearLocal(applicationContext)
        PelsaRenCore.showToast(fragment.requireContext(), R.string.account_delete_done)
        fragment.startActivity(
            Intent(context, MainActivity::class.java).apply {
                // NEW_TASK with CLEAR_TASK drops the current back stack, so the restarted
                // MainActivity is the only activity left.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
        )
        fragment.activity?.finish()
    }
}
