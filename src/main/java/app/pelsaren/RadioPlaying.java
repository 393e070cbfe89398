/*
 * A value-style audio state asking for a mood set, optionally ducked. equals and hashCode both use
 * the set and the duck flag, so two states with the same set and flag compare equal.
 */
package app.pelsaren;

/** Music from the mood set ("day", "night", "bedtime"), ducked while speech plays. */
public final class RadioPlaying extends RadioAudioState {
    public final String set;
    public final boolean ducked;

    public RadioPlaying(String set, boolean ducked) {
        d10.o(set, "set");
        this.set = set;
        this.ducked = ducked;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RadioPlaying)) {
            return false;
        }
        RadioPlaying other = (RadioPlaying) obj;
        return this.set.equals(other.set) && this.ducked == other.ducked;
    }

    public int hashCode() {
        // Uses the usual multiplier of 31 over the same two fields that equals checks, so equal
        // states hash alike.
        return this.set.hashCode() * 31 + Boolean.hashCode(this.ducked);
    }

    public String toString() {
        return "Playing(set=" + this.set + ", ducked=" + this.ducked + ")";
    }
}
