/*
 * Stateless singleton OverlayAction asking for audio to resume; every ResumeAudio equals every
 * other and shares a constant hash code.
 */
package app.pelsaren;

public final class ResumeAudio implements OverlayAction {
    public static final ResumeAudio INSTANCE = new ResumeAudio();

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResumeAudio)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 486957018;
    }

    public final String toString() {
        return "ResumeAudio";
    }
}
