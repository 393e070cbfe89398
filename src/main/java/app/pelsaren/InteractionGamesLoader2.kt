/*
 * Fetches interaction games on the IO dispatcher, then rebuilds the fragment's list. It clears old
 * rows, toggles the empty label, and inflates one clickable row per game, whose icon loads in the
 * view lifecycle scope.
 */
package app.pelsaren

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.databinding.ItemInteractionGameRowBinding
import com.lorlenix.pelsaren.ui.interactions.InteractionGamesFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun InteractionGamesFragment.InteractionGamesLoader2() {
    val games = withContext(Dispatchers.IO) { interactionGamesLoader() }
    if (!isAdded) return
    // binding is nullable, so a missing view also ends the update before any row is touched.
    val binding = binding ?: return
    // Removing existing rows first keeps repeated calls from duplicating entries.
    binding.interactionGamesList.removeAllViews()
    binding.tvInteractionGamesEmpty.visibility = if (games.isEmpty()) View.VISIBLE else View.GONE
    games.forEach { game ->
        val rowBinding = ItemInteractionGameRowBinding.inflate(layoutInflater, binding.interactionGamesList, false)
        rowBinding.tvInteractionTitle.text = game.title.ifBlank { getString(R.string.home_featured_interaction_fallback_title) }
        rowBinding.tvInteractionSubtitle.text = game.subtitle.ifBlank { getString(R.string.home_featured_interaction_fallback_subtitle) }
        // Icon loading runs in viewLifecycleOwner's scope, so it is cancelled when the view's
        // lifecycle is destroyed.
        InteractionIconLoader.loadInteractionIcon(viewLifecycleOwner.lifecycleScope, rowBinding.ivInteractionIcon, game.iconStyle, game.iconUrl)
        rowBinding.root.setOnClickListener { openHomeInteractionGame(game) }
        binding.interactionGamesList.addView(rowBinding.root)
    }
}
