/*
 * Picks the message spoken when vitality runs out. Guests get a fixed string, and signed-in users
 * get one resolved on the IO dispatcher. The message is spoken through the fragment's speech
 * controller, which is created on first use. The same string resource is then shown through the
 * child fragment manager.
 */
package app.pelsaren

import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.ui.home.HomeFragment
import com.lorlenix.pelsaren.ui.home.VitalityExhaustedBottomSheet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VitalityExhaustedTtsHandler(private val fragment: HomeFragment) {
    suspend fun run() {
        val intValue: Int
        if (PelsaRenCore.isGuest(fragment.requireContext())) {
            intValue = R.string.vitality_exhausted_tts_guest
        } else {
            val guidance = VitalityExhaustedBottomSheet.INITIAL_GUIDANCE
            val context = fragment.requireContext()
            intValue = withContext(Dispatchers.IO) { VitalityMessageCoroutine(context).run() }
        }
        var speech = fragment.overlaySession
        // A controller created here is stored on the fragment, so later calls reuse it instead of
        // building another.
        if (speech == null) {
            val context = fragment.requireContext()
            speech = SpeechController(context, PlaybackWarmupTask(context, 2))
            fragment.overlaySession = speech
        }
        val s = fragment.getString(intValue)
        speech.speakText(s, null, speech.options)
        val guidance = VitalityExhaustedBottomSheet.INITIAL_GUIDANCE
        val fragmentManager = fragment.childFragmentManager
        ActivityNavigator.show(fragmentManager, intValue)
    }
}
