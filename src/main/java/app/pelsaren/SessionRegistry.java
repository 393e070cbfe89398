package app.pelsaren;

/**
 * The speech turns of a StreamingTtsClient: epoch counts stop() calls, and the one player bound to
 * the current epoch is the active player. Its monitor is the lock stop() and the turns share.
 */
public final class SessionRegistry {
    public int epoch;
    public Object activePlayer;

    /** The current epoch (Kotlin callers read it as currentEpoch). */
    public synchronized int getCurrentEpoch() {
        return this.epoch;
    }

    /** Makes the player active for the epoch; false when the epoch has already moved on. */
    public synchronized boolean bind(int epoch, Object player) {
        if (epoch != this.epoch) {
            return false;
        }
        this.activePlayer = player;
        return true;
    }

    /** Forgets the player if it is still the active one. */
    public synchronized void release(Object player) {
        if (this.activePlayer == player) {
            this.activePlayer = null;
        }
    }
}
