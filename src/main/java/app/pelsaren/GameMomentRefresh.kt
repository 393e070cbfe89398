/*
 * Scores the game profile on the overlay service, then advances the game-moment controller with
 * it.
 */
package app.pelsaren

import com.lorlenix.pelsaren.overlay.CompanionOverlayService

suspend fun refreshGameMoment(service: CompanionOverlayService, request: GameProfile2) {
    service.evaluateGameScore(request)
    service.gameMomentController.tick(request)
}
