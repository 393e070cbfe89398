package app.pelsaren;

/** A pacing run whose start was deferred: run and turn ids and when the turn started. */
public final class PendingRun {
    public final String runId;
    public final String turnId;
    public final long turnStartMs;

    public PendingRun(String runId, String turnId, long turnStartMs) {
        this.runId = runId;
        this.turnId = turnId;
        this.turnStartMs = turnStartMs;
    }
}
