/*
 * Overlay action that carries one Segment to play; equality and hashing go wholly by that segment,
 * and toString prints it as Play(segment=...).
 */
package app.pelsaren;

public final class PlayAction implements OverlayAction {

    public final Segment segment;

    public PlayAction(Segment segment) {
        this.segment = segment;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayAction)) {
            return false;
        }
        return Checks.areEqual(this.segment, ((PlayAction) obj).segment);
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException if segment is null.
        return this.segment.hashCode();
    }

    @Override
    public final String toString() {
        return "Play(segment=" + this.segment + ")";
    }
}
