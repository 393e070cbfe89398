package app.pelsaren;

/**
 * The overlay's game-companion session: the companion mode, the game last seen in the foreground
 * and whether companionship for it is running. Callers that read several fields together lock
 * the session; snapshot() takes a consistent copy.
 */
public final class CompanionSession {
    public CompanionMode mode = CompanionMode.AUTO;
    public boolean active;
    public String gamePackage;
    public long lastSeenAt;
    public long startedAt;
    /** Whether the last stop came from the user (a voice stop command). */
    public boolean stoppedByUser;

    public static CompanionSnapshot snapshot(CompanionSession session) {
        synchronized (session) {
            return new CompanionSnapshot(session.mode, session.active, session.gamePackage, session.startedAt);
        }
    }

    /** Notes the foreground game; one whose companionship already runs marks the session active. */
    public final synchronized void recordGame(String gamePackage, long now, boolean alreadyActive) {
        this.gamePackage = gamePackage;
        this.lastSeenAt = now;
        if (alreadyActive) {
            this.active = true;
        }
    }

    public final synchronized CompanionSnapshot startSession(long now, String gamePackage) {
        this.gamePackage = gamePackage;
        this.startedAt = now;
        this.active = true;
        this.stoppedByUser = false;
        return snapshot(this);
    }

    public final synchronized void stop(boolean byUser) {
        this.active = false;
        this.gamePackage = null;
        this.stoppedByUser = byUser;
    }
}
