/*
 * Saves the onboarding profile remotely on the IO dispatcher, stores it locally, saves the speech
 * level chosen on the slider, then moves to the next screen. A server error shows its own message.
 * Network and other errors show fixed strings. The saving flag is cleared on every outcome.
 */
package app.pelsaren

import kotlin.Unit
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.databinding.ActivityProfileOnboardingBinding
import com.lorlenix.pelsaren.ui.profile.ProfileOnboardingActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

class SaveProfileCoroutine(
    private val activity: ProfileOnboardingActivity,
    private val accessToken: String,
    private val nickname: String
) {
    suspend fun run() {
        try {
            val profile = withContext(Dispatchers.IO) {
                ProfileOnboardingSaveCoroutine(activity, accessToken, nickname, null).invokeSuspend(Unit) as UserProfile
            }
            PelsaRenCore.saveProfile(activity, profile)
            val binding: ActivityProfileOnboardingBinding = activity.binding
            val level = UiExtensions.fromSliderValue(binding.sliderPreference.value.toInt())
            ProactiveSpeechLevel.setSpeechLevel(activity, level)
            activity.navigateNext(true)
        } catch (e: ErrorCodeException) {
            // The server's message is preferred, and the generic save failure text is used only
            // when it is null.
            val errorMsg = e.message ?: activity.getString(R.string.profile_save_failed)
            activity.showError(errorMsg)
        } catch (e: IOException) {
            activity.showError(activity.getString(R.string.login_network_error))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            activity.showError(activity.getString(R.string.profile_save_failed))
        } finally {
            // This runs even on cancellation, so the screen never stays in the saving state.
            activity.setSaving(false)
        }
    }
}
