package app.pelsaren

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.lorlenix.pelsaren.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

object CharacterSwitchTask {
    suspend fun switchCharacter(target: Int, bool: BaseFragment, str: String, context: Context, profile: CharacterProfile, closer: Finishable) {
        val inAllowlist = withContext(Dispatchers.IO) { refreshCharacterCatalog(context) }
        // The refresh suspended, so the switch is dropped if a newer one began or the view is
        // gone.
        if (target != CharacterSwitchTracker.generation || bool.binding == null) {
            return
        }

        if (str != CharacterSelection.currentCharacterId(context) ||
            !bool.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        if (FloatingOverlay.isVisible) {
            context.showToastResourceDefault(R.string.character_switch_busy)
            return
        }
        val character = CharacterCatalog.findById(profile.id) ?: return
        // "xiaonuan" bypasses both the allow check and the refresh result.
        if (character.id != "xiaonuan" && !CharacterSelection.isCharacterAllowed(context, character.id)) {
            closer.finish()
            bool.showCharacterUnavailable(character)
            return
        }
        if (character.id != "xiaonuan" && !inAllowlist) {
            context.showToastResourceDefault(R.string.character_refresh_failed)
            return
        }
        val greeting = getCharacterName(context, character.id)
        // A non-null name result is shown and ends the switch here.
        if (greeting != null) {
            context.showToastDefault(greeting)
            return
        }
        try {
            // Capped at 1500 ms. A timeout or error is ignored, cancellation is rethrown, and the
            // switch proceeds.
            withTimeoutOrNull(1500L) {
                restoreSession(context)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
        }
        // Checked again because restoreSession suspended.
        if (target != CharacterSwitchTracker.generation || bool.binding == null) {
            return
        }
        if (str != CharacterSelection.currentCharacterId(context)) {
            return
        }
        closer.finish()
        context.showToastDefault(context.getString(R.string.character_switched, character.name))
    }
}
