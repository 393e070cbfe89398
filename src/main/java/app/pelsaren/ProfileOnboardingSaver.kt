package app.pelsaren

import kotlin.Unit
import com.lorlenix.pelsaren.ui.profile.ProfileOnboardingActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

internal class ProfileOnboardingSaver(
    private val onboardingActivity: ProfileOnboardingActivity,
    private val accessToken: String
) {
    /**
     * Always clears the saving flag and, unless cancelled, moves on, even if the request fails or
     * the fallback save throws.
     */
    suspend fun execute() {
        try {
            try {
                // Only the request runs on IO; saving happens back on the caller's context.
                val profile = withContext(Dispatchers.IO) {
                    SendOnboardingMessage(onboardingActivity, accessToken, null).invokeSuspend(Unit) as UserProfile
                }
                PelsaRenCore.saveProfile(onboardingActivity, profile)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Fall back to a minimal registered profile when the request fails
                PelsaRenCore.saveProfile(
                    onboardingActivity,
                    UserProfile(null, null, null, null, null, "registered", true)
                )
            }
        } finally {
            onboardingActivity.setSaving(false)
            if (coroutineContext.isActive) onboardingActivity.navigateNext(false)
        }
    }
}
