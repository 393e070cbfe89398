package app.pelsaren;

import android.view.ViewTreeObserver;

import java.util.Collections;
import java.util.List;

/**
 * One decision of the playback director (director/next): whether to play (type "play"), which
 * state (primary) with its candidates (stateList) and return state (secondary), how long to hold
 * and when to ask again, plus the ids the start ack echoes (first = decision id, third = requested
 * state id).
 */
public final class ContextResult {
    public final String type;
    public final String first;
    public final String primary;
    public final String third;
    public final String secondary;
    public final String fallback;
    public final List stateList;
    public final List prefetchStates;
    public final long delayMs;
    public final long minDelay;
    public final int intensity;
    public final boolean durable;
    public final String source;

    public ContextResult(String type, String first, String primary, String third, String secondary, String fallback, List stateList,
            List prefetchStates, long delayMs, long minDelay, int intensity, boolean durable, String source) {
        d10.o(type, "type");
        this.type = type;
        this.first = first != null ? first : "";
        this.primary = primary != null ? primary : "";
        this.third = third;
        this.secondary = secondary != null ? secondary : "";
        this.fallback = fallback != null ? fallback : "";
        this.stateList = stateList != null ? stateList : Collections.emptyList();
        this.prefetchStates = prefetchStates != null ? prefetchStates : Collections.emptyList();
        this.delayMs = delayMs;
        this.minDelay = minDelay;
        this.intensity = intensity;
        this.durable = durable;
        this.source = source;
    }

    /** Hands on to ViewTreeObserver.removeOnGlobalLayoutListener. */
    public static void removeOnGlobalLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        observer.removeOnGlobalLayoutListener(listener);
    }

    @Override
    public final String toString() {
        return "ContextResult(type=" + this.type + ", decisionId=" + this.first + ", state=" + this.primary + ", returnState="
                + this.secondary + ", delayMs=" + this.delayMs + ")";
    }
}
