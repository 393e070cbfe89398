package app.pelsaren

import kotlin.Unit
import com.lorlenix.pelsaren.ui.profile.ProfileOnboardingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ProfileOnboardingSaver(
    private val onboardingActivity: ProfileOnboardingActivity,
    private val profileName: String
) {
    /**
     * Always clears the saving flag and moves on, even if the request fails or the fallback save
     * throws.
     */
    suspend fun execute() {
        try {
            try {
                // Only the request runs on IO; saving happens back on the caller's context.
                val profile = withContext(Dispatchers.IO) {
                    SendOnboardingMessage(onboardingActivity, profileName, null).invokeSuspend(Unit) as UserProfile
                }
                PelsaRenCore.saveProfile(onboardingActivity, profile)
            } catch (e: Exception) {
                // Fall back to a minimal registered profile when the request fails
                PelsaRenCore.saveProfile(
                    onboardingActivity,
                    UserProfile(null, null, null, null, null, "registered", true)
                )
            }
        } finally {
            onboardingActivity.setSaving(false)
            onboardingActivity.navigateNext(false)
        }
    }
}
