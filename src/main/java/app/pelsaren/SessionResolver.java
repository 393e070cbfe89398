package app.pelsaren;

/** The confirmed game session the probe reports against, and how many confirmations it had; guarded by itself. */
public final class SessionResolver {
    public ConfirmedGameState session;
    public int count;

    public final synchronized void confirm(ConfirmedGameState state) {
        session = state;
        count++;
    }
}
