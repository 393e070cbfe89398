package app.pelsaren;

/**
 * A pending task keyed by the game it waits on: lookup is the recent-game entry (its profile's id
 * is the game id that ScriptTextLambda kind 2 matches map entries by).
 */
public final class PendingTask {
    public final RecentGameItem lookup;

    public PendingTask(RecentGameItem lookup) {
        this.lookup = lookup;
    }
}
