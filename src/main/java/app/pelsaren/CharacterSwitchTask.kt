/*
 * Carries out a character switch: access is refreshed off the main thread, a chain of checks may
 * abort quietly or with a toast, the session restore is bounded in time, and closer plus a success
 * toast finish it. target is a generation number, and the switch is dropped whenever
 * CharacterSwitchTracker.generation has moved on or the fragment's binding is gone, so only the
 * newest request completes. switchCharacter wraps runSwitch so CharacterSwitchState.switching
 * stays set for its whole run.
 */
package app.pelsaren

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.ui.home.HomeFragment
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

object CharacterSwitchTask {
    /** Runs the switch with [CharacterSwitchState.switching] set, so other screens hold off meanwhile. */
    suspend fun switchCharacter(target: Int, fragment: HomeFragment, characterId: String, context: Context, profile: CharacterProfile, closer: Finishable) {
        CharacterSwitchState.switching = true
        try {
            runSwitch(target, fragment, characterId, context, profile, closer)
        } finally {
            // Only the newest generation clears the flag, so an older switch ending late can't
            // clear it while a newer one is still running.
            if (target == CharacterSwitchTracker.generation) CharacterSwitchState.switching = false
        }
    }

    private suspend fun runSwitch(target: Int, fragment: HomeFragment, characterId: String, context: Context, profile: CharacterProfile, closer: Finishable) {
        // The Boolean from refreshAccess is kept for the allowlist check further down.
        val inAllowlist = withContext(Dispatchers.IO) { CharacterAccessCache.refreshAccess(context) }
        // The refresh suspends, so generation and binding are checked again after it.
        if (target != CharacterSwitchTracker.generation || fragment.binding == null) {
            return
        }

        // Also stops if the saved selection no longer equals characterId or the fragment is below
        // STARTED.
        if (characterId != CharacterSelection.currentCharacterId(context) ||
            !fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        if (OverlayController.overlayVisible) {
            PelsaRenCore.showToastResourceDefault(context, R.string.character_switch_busy)
            return
        }
        val character = CharacterRegistry.getCharacter(profile.id) ?: return
        // xiaonuan skips both access checks. A character that isn't allowed closes via closer and
        // shows the unavailable screen, while a failed refresh only shows a toast.
        if (character.id != "xiaonuan" && !CharacterSelection.isCharacterAllowed(context, character.id)) {
            closer.invoke()
            fragment.showCharacterUnavailable(character)
            return
        }
        if (character.id != "xiaonuan" && !inAllowlist) {
            PelsaRenCore.showToastResourceDefault(context, R.string.character_refresh_failed)
            return
        }
        val reason = unavailableReason(context, character.id)
        // A non-null reason is shown and ends the switch here.
        if (reason != null) {
            PelsaRenCore.showToastDefault(context, reason)
            return
        }
        try {
            // restoreSession gets at most 1500 ms. A timeout yields null and other exceptions are
            // ignored, so the switch goes on either way; cancellation is still rethrown.
            withTimeoutOrNull(1500L) {
                restoreSession(context)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
        }
        // The restore can suspend for up to 1500 ms, so the generation, binding and selection are
        // checked again before finishing.
        if (target != CharacterSwitchTracker.generation || fragment.binding == null) {
            return
        }
        if (characterId != CharacterSelection.currentCharacterId(context)) {
            return
        }
        closer.invoke()
        PelsaRenCore.showToastDefault(context, context.getString(R.string.character_switched, character.name))
    }
}

/** Why the character can't be switched to now (disabled or without a voice), else null. */
private fun unavailableReason(context: Context, characterId: String): String? {
    // An unknown id yields null, which the caller treats as no obstacle.
    val profile = CharacterRegistry.getCharacter(characterId) ?: return null
    return if (!profile.enabled || !profile.voiceAvailable) context.getString(R.string.character_voice_unavailable) else null
}
