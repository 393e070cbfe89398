/*
 * Fills the home page's featured-interaction deck. It loads home-featured cards from the
 * interaction config on the IO dispatcher and retries an empty result. Then, only if the
 * fragment's view is ready, it lays up to four tiles in a two-column grid, hiding the header and
 * the deck when there are none.
 */
package app.pelsaren

import android.widget.GridLayout
import androidx.core.view.isVisible
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.databinding.ItemHomeInteractionCardBinding
import com.lorlenix.pelsaren.ui.home.HomeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun loadFeaturedInteractions(fragment: HomeFragment) {
    // Two retries with waits of 1 s, then 2 s: three loads and 3 s of delay at most.
    val emptyRetryAttempts = 2
    var apps = withContext(Dispatchers.IO) {
        loadHomeInteractions(fragment.requireContext())
    }
    var attempt = 0
    // Retry an empty result with a growing delay, three loads at most.
    while (apps.isEmpty() && attempt < emptyRetryAttempts) {
        delay((attempt + 1) * 1000L)
        attempt += 1
        apps = withContext(Dispatchers.IO) {
            loadHomeInteractions(fragment.requireContext())
        }
    }
    // Cleared before the view check, so it is reset even when the view is gone.
    fragment.statsRefreshing = false
    if (!fragment.isViewReady()) return
    // Four cards at most, which fill two rows of two.
    fragment.recentGames = apps.take(4)
    val hasRecentGames = fragment.recentGames.isNotEmpty()
    fragment.binding!!.featuredInteractionHeader.isVisible = hasRecentGames
    fragment.binding!!.featuredInteractionDeck.isVisible = hasRecentGames
    // The single card is always hidden; the deck takes its place.
    fragment.binding!!.cardFeaturedInteraction.isVisible = false
    val deck = fragment.binding!!.featuredInteractionDeck
    // Cleared first, so a repeated load does not duplicate tiles.
    deck.removeAllViews()
    if (hasRecentGames) {
        // 8 dp in pixels; at density 2.0 this gives 16 px.
        val gap = (fragment.resources.displayMetrics.density * 8f).toInt()
        fragment.recentGames.forEachIndexed { index, app ->
            val tile = ItemHomeInteractionCardBinding.inflate(fragment.layoutInflater, deck, false)
            // Blank titles and subtitles fall back to string resources.
            tile.tvInteractionTitle.text = app.title.ifBlank {
                fragment.getString(R.string.home_featured_interaction_fallback_title)
            }
            tile.tvInteractionSubtitle.text = app.subtitle.ifBlank {
                fragment.getString(R.string.home_featured_interaction_fallback_subtitle)
            }
            InteractionIconLoader.loadInteractionIcon(BubbleViews.forActivity(fragment.viewLifecycleOwner), tile.ivInteractionIcon, app.iconStyle, app.iconUrl)
            tile.root.setOnClickListener(ViewClickAction(fragment, 14, app))
            // Two-column grid: half the gap on each inner side, a full gap between rows.
            val column = index % 2
            val row = index / 2
            val params = GridLayout.LayoutParams().apply {
                // Width 0 with column weight 1f makes the two columns share the width equally.
                width = 0
                height = GridLayout.LayoutParams.WRAP_CONTENT
                columnSpec = GridLayout.spec(column, 1f)
                rowSpec = GridLayout.spec(row)
                // For example, index 3 at density 2.0 gives column 1, row 1: left margin 8 px,
                // right margin 0 and top margin 16 px.
                leftMargin = if (column == 0) 0 else gap / 2
                rightMargin = if (column == 0) gap / 2 else 0
                topMargin = if (row == 0) 0 else gap
            }
            deck.addView(tile.root, params)
        }
    }
}

/**
 * The interaction cards featured on the home page, from the app config; empty when the config
 * can't be fetched or interactions are off (the caller retries an empty result).
 */
private fun loadHomeInteractions(context: android.content.Context): List<InteractionGameCard> =
    runCatching { GameInteractionApi(context).fetchConfig().games }.getOrNull()
        .orEmpty().filterIsInstance<InteractionGameCard>().filter { it.homeFeatured }
