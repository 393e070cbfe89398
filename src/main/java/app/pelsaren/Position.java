/*
 * Immutable value for a segment with an index, a count and a bridge flag, with field-by-field
 * equality, hashing and a readable toString.
 */
package app.pelsaren;

public final class Position {
    public final String segment;
    public final int index;
    public final int count;
    public final boolean bridge;

    public Position(int index, int count, String segment, boolean bridge) {
        this.segment = segment;
        this.index = index;
        this.count = count;
        this.bridge = bridge;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Position)) {
            return false;
        }
        Position position = (Position) obj;
        // All four fields must match for two positions to be equal.
        return d10.e(segment, position.segment) && index == position.index && count == position.count && bridge == position.bridge;
    }

    @Override
    public final int hashCode() {
        // Mixes segment, index and count through HashUtils.combine with factor 31, then adds the
        // bridge flag's hash, so equal positions hash alike.
        return Boolean.hashCode(bridge) + HashUtils.combine(count, HashUtils.combine(index, segment.hashCode() * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return "Position(segment=" + segment + ", index=" + index + ", count=" + count + ", bridge=" + bridge + ")";
    }
}
