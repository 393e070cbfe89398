package app.pelsaren;

import java.util.List;

/**
 * The director's pick for a cue: the action ("play" or other), its state and the reason, the
 * states it named, and the states to prefetch.
 */
public final class CueSelection {
    public final String action;
    public final String state;
    public final String reason;
    public final List<String> stateIds;
    public final List<DirectorPrefetchHint> prefetchHints;

    public CueSelection(String action, String state, String reason, List<String> stateIds, List<DirectorPrefetchHint> prefetchHints) {
        this.action = action;
        this.state = state;
        this.reason = reason;
        this.stateIds = stateIds;
        this.prefetchHints = prefetchHints;
    }
}
