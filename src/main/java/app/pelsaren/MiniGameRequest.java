package app.pelsaren;

/** A mini game the companion offered in the overlay and waits to start: which game, and when it was asked. */
public final class MiniGameRequest {
    public final String gameId;
    public final long requestedAtMs;

    public MiniGameRequest(String gameId, long requestedAtMs) {
        this.gameId = gameId;
        this.requestedAtMs = requestedAtMs;
    }
}
