/*
 * Starts a game interaction on the IO dispatcher, then acts on the caller's context. A text
 * channel opens the chat screen with the opening message. Any other channel hands the start result
 * to the call controller.
 */
package app.pelsaren

import android.content.Context
import android.content.Intent
import com.lorlenix.pelsaren.chat.ChatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun InteractionController.launchOpeningMessage(context: Context, channel: String, game: InteractionGameCard) {
    val start = withContext(Dispatchers.IO) {
        GameInteractionApi(context).startInteraction(game.id, channel)
    }
    // Stops before any toast or navigation when the fragment is no longer added after the background call.
    if (!fragment.isAdded()) return
    if (start == null) {
        // A null start means the interaction could not begin, so the user is asked to retry.
        PelsaRenCore.showToastDefault(context, "暂时没能开始，再试一次吧")
        return
    }
    if (channel == "text") {
        fragment.startActivity(
            Intent(context, ChatActivity::class.java)
                .putExtra("game_opening_message", start.openingMessage),
        )
    } else {
        // Without a call controller, a non-text channel ends silently.
        callController?.let {
            it.requestStart(it.ringing, it.pendingStart, TaskCallback(start, 4, context))
        }
    }
}
