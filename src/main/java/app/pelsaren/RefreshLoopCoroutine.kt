/*
 * Refreshes the fragment's status text once a second. The loop ends only when cancellation reaches
 * delay.
 */
package app.pelsaren

import com.lorlenix.pelsaren.ui.character.CharacterDetailFragment
import kotlinx.coroutines.delay

class RefreshLoopCoroutine(val fragment: CharacterDetailFragment) {
    suspend fun run() {
        while (true) {
            fragment.updateStatusText()
            delay(1000L)
        }
    }
}
