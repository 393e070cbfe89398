/*
 * Finds the card in the fragment's client whose packageId equals the requested one and loads its
 * HTML through MiniGameLoader2. It returns the card and HTML as a pair.
 */
package app.pelsaren

import android.content.Context
import kotlin.Pair
import com.lorlenix.pelsaren.ui.minigames.MiniGameFragment

class MiniGameLaunchCoroutine(
    private val app: Context,
    private val fragment: MiniGameFragment
) {
    suspend fun load(): Pair<MiniGameCard, String> {
        val client: MiniGameClient = fragment.client
        var match: MiniGameCard? = null
        for (game in client.games()) {
            val card = game as MiniGameCard
            if (card.packageId == fragment.requestedPackageId()) {
                match = card
                break
            }
        }
        val card: MiniGameCard = match
            ?: throw ErrorException("package_unavailable", "这个游戏暂不可用，请刷新游戏目录", false)
        val html = MiniGameLoader2.loadHtml(app, card)
        return Pair(card, html)
    }
}
