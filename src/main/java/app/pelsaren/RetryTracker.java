package app.pelsaren;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/**
 * Kind 0: the life feed's impression tracker. lastSeen maps a visible post id to the time it was
 * first seen in its current stretch on screen; reported holds the posts already logged as viewed,
 * so each is logged at most once per tracker (a new tracker per feed session).
 */
public final class RetryTracker {
    public final int kind;
    public final LinkedHashMap<Object, Object> lastSeen = new LinkedHashMap<>();
    public final LinkedHashSet<Object> reported = new LinkedHashSet<>();

    /** Kind 1 (CallSession): how often each entitlement was consumed (its cursor). */
    public final LinkedHashMap<String, Long> cursors = new LinkedHashMap<>();
    /** Kind 1: entitlements consumed since their last fresh authorization. */
    public final LinkedHashSet<String> invalidated = new LinkedHashSet<>();

    public RetryTracker(int kind) {
        this.kind = kind;
    }
}
