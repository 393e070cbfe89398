/*
 * Value pairing a set name with a ducked flag, with equality, hash and text form over both fields.
 */
package app.pelsaren;

public final class PlaybackState2 implements Marker23 {
    public final String set;
    public final boolean ducked;

    public PlaybackState2(String str, boolean z) {
        this.set = str;
        this.ducked = z;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            return (o instanceof PlaybackState2) && Intrinsics.areEqual(this.set, ((PlaybackState2) o).set) && this.ducked == ((PlaybackState2) o).ducked;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hash is the set's hash times 31 plus the flag's hash, covering the same two fields that
        // equals compares.
        return (this.set.hashCode() * 31) + Boolean.hashCode(this.ducked);
    }

    @Override
    public final String toString() {
        return "Play(set=" + this.set + ", ducked=" + this.ducked + ")";
    }
}
