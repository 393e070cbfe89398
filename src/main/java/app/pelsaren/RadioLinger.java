package app.pelsaren;

/**
 * Music from the mood set after speech: it fades in over fadeInMs and holds for holdMs (0 fade-in
 * means it keeps playing; see RadioController.refresh for the goodnight stop delay).
 */
public final class RadioLinger extends RadioAudioState {
    public final long fadeInMs;
    public final long holdMs;
    public final String set;

    public RadioLinger(long fadeInMs, long holdMs, String set) {
        d10.o(set, "set");
        this.fadeInMs = fadeInMs;
        this.holdMs = holdMs;
        this.set = set;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RadioLinger)) {
            return false;
        }
        RadioLinger other = (RadioLinger) obj;
        return this.fadeInMs == other.fadeInMs && this.holdMs == other.holdMs && this.set.equals(other.set);
    }

    public int hashCode() {
        return (Long.hashCode(this.fadeInMs) * 31 + Long.hashCode(this.holdMs)) * 31 + this.set.hashCode();
    }

    public String toString() {
        return "Linger(fadeInMs=" + this.fadeInMs + ", holdMs=" + this.holdMs + ", set=" + this.set + ")";
    }
}
