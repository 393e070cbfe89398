/*
 * Singleton overlay action with no fields; every StopAudio compares equal to any other, hashes to
 * a fixed constant and prints as StopAudio.
 */
package app.pelsaren;

public final class StopAudio implements OverlayAction {
    public static final StopAudio INSTANCE = new StopAudio();

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof StopAudio)) return false;
        StopAudio other = (StopAudio) obj;
        return true;
    }

    public int hashCode() {
        return 1679037797;
    }

    public String toString() {
        return "StopAudio";
    }
}
