package app.pelsaren;

import android.os.SystemClock;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

import org.json.JSONObject;

/**
 * Hands a turn's mini game payload to the overlay: an offered game (field "game_id") becomes the
 * service's pending mini game and waits in its queue until it starts or is cancelled.
 */
public final class MiniGameBridge {
    private MiniGameBridge() {
    }

    public static void applyPayload(CompanionOverlayService service, JSONObject data) {
        if (data == null) {
            return;
        }
        String gameId = data.optString("game_id", "");
        if (gameId.isEmpty()) {
            return;
        }
        MiniGameRequest previous = service.pendingMiniGame;
        if (previous != null) {
            service.miniGameQueue.cancel(previous);
        }
        MiniGameRequest request = new MiniGameRequest(gameId, SystemClock.elapsedRealtime());
        synchronized (service.miniGameQueue) {
            service.miniGameQueue.pending.add(request);
        }
        service.pendingMiniGame = request;
        service.refreshOverlay();
    }
}
