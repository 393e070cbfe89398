/*
 * Chooses spoken guidance for exhausted vitality and passes it to the overlay notifier on the main
 * thread. Guests get a fixed string resource, picked by whether a game is running. Other users get
 * a resource id loaded from VitalityRepository on the IO dispatcher.
 */
package app.pelsaren

import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.overlay.CompanionOverlayService
import com.lorlenix.pelsaren.ui.home.VitalityExhaustedBottomSheet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExhaustedSpeechJob(
    private val isGuest: Boolean,
    private val inGame: Boolean,
    private val service: CompanionOverlayService,
) {
    suspend fun run() {
        val guidance = when {
            // This case is checked before the plain guest case, so a guest in a game gets the
            // in-game text.
            isGuest && inGame -> R.string.vitality_exhausted_tts_guest_in_game
            isGuest -> R.string.vitality_exhausted_tts_guest
            else -> {
                val context = VitalityExhaustedBottomSheet.INITIAL_GUIDANCE
                withContext(Dispatchers.IO) {
                    VitalityRepository.exhaustedGuidance(service)
                }
            }
        }
        withContext(Dispatchers.Main) {
            notifyVitalityExhausted(service, guidance, inGame)
        }
    }
}

/** Speaks the guidance through the overlay and, outside a game, shows the vitality-exhausted sheet. */
private fun notifyVitalityExhausted(service: CompanionOverlayService, guidance: Int, inGame: Boolean) {
    VitalityExhaustedNotifier(service, guidance, !inGame, null).invokeSuspend(kotlin.Unit)
}
