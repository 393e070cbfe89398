/*
 * Immutable triple of background, foreground and stroke strings, with equality, hashing and
 * toString all covering the three fields in that order.
 */
package app.pelsaren;

public final class WardrobeBubble {
    public final String background;
    public final String foreground;
    public final String stroke;

    /**
     * Nothing is checked here, but hashCode calls hashCode directly on background and stroke, so
     * those two must be non-null before the object is hashed.
     */
    public WardrobeBubble(String str, String str2, String str3) {
        this.background = str;
        this.foreground = str2;
        this.stroke = str3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WardrobeBubble)) {
            return false;
        }
        WardrobeBubble wardrobeBubble = (WardrobeBubble) obj;
        String str = wardrobeBubble.background;
        if (!CoreUtils.areEqual(this.background, str)) {
            return false;
        }
        if (!CoreUtils.areEqual(this.foreground, wardrobeBubble.foreground)) {
            return false;
        }
        if (!CoreUtils.areEqual(this.stroke, wardrobeBubble.stroke)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes stroke's hash plus combine(foreground, background hash × 31, 31).
        return this.stroke.hashCode() + HashUtils.combine(this.foreground, this.background.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("WardrobeBubble(background=");
        sb.append(this.background);
        sb.append(", foreground=");
        sb.append(this.foreground);
        sb.append(", stroke=");
        return HashUtils.appendFinal(sb, this.stroke, ")");
    }
}
