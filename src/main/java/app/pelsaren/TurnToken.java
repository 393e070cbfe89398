package app.pelsaren;

/* Marks the turn (its sequence number) that holds a GuardSlot. */
public final class TurnToken {
    public final long turnId;

    public TurnToken(long turnId) {
        this.turnId = turnId;
    }
}
