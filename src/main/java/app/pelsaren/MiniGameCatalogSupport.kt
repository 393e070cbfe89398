package app.pelsaren

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/** An entry of the mini-game catalog. */
typealias GameItem = MiniGameCard

/** The mini-game catalog (/api/mini-games), or the failure that kept it from loading. */
@Suppress("FunctionName")
fun LoadDetailResponse(context: Context): kotlin.Result<List<GameItem>> =
    runCatching { GameApiClient(context, 17).fetchMiniGames() }

/** Shows the game's icon (icon_url) in [view]; a game without one leaves the view empty. */
@Suppress("FunctionName")
fun ResultRender(view: ImageView, game: GameItem) {
    val url = game.iconUrl
    if (url == null) {
        Glide.with(view).clear(view)
        view.setImageDrawable(null)
        return
    }
    Glide.with(view).load(url).centerCrop().into(view)
}
