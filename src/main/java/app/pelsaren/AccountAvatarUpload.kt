/*
 * Makes the upload call on the IO dispatcher, then stores and shows the result back on the
 * caller's context. The catches are ordered: cancellation is rethrown, server errors show their
 * own message, and anything else shows a generic failure.
 */
package app.pelsaren

import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.ui.account.AccountFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Uploads a cropped avatar from the account screen (POST /api/auth/avatar), stores the returned
 * profile and shows the new avatar. Failures end in a toast; cancellation propagates.
 */
suspend fun uploadAccountAvatar(fragment: AccountFragment, token: String, imageBase64: String) {
    // Taken before the call, so toasts and saving still work if the fragment detaches mid-upload.
    val appContext = fragment.requireContext().applicationContext
    try {
        val profile = withContext(Dispatchers.IO) {
            (fragment.sessionProvider.getValue() as AuthApi).uploadAvatar(token, imageBase64)
        }
        PelsaRenCore.saveProfile(appContext, profile)
        // The fragment may have detached during the IO call; the profile is saved regardless, but
        // views are touched only while it is added.
        if (fragment.isAdded) {
            fragment.applyAvatar(profile.avatarUrl)
        }
        PelsaRenCore.showToastResourceDefault(appContext, R.string.account_avatar_updated)
    } catch (e: CancellationException) {
        // Must precede the Exception catch, which would otherwise swallow the coroutine's
        // cancellation.
        throw e
    } catch (e: ErrorCodeException) {
        val message = e.message
        // A null or blank server message falls back to the generic failure text.
        if (message.isNullOrBlank()) {
            PelsaRenCore.showToastResourceDefault(appContext, R.string.account_avatar_failed)
        } else {
            PelsaRenCore.showToastDefault(appContext, message)
        }
    } catch (e: Exception) {
        PelsaRenCore.showToastResourceDefault(appContext, R.string.account_avatar_failed)
    }
}
