package app.pelsaren

import com.lorlenix.pelsaren.ui.interactions.InteractionGamesFragment

/** Every interaction game of the app config; empty when the config can't be fetched. */
internal fun InteractionGamesFragment.interactionGamesLoader(): List<InteractionGameCard> =
    runCatching { GameInteractionApi(requireContext()).fetchConfig().games }.getOrNull()
        .orEmpty().filterIsInstance<InteractionGameCard>()
