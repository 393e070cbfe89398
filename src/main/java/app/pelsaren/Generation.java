/*
 * Value pair of an id and an owner PlaybackKind. Two pairs are equal when the ids match and the
 * owners are the same object.
 */
package app.pelsaren;

public final class Generation {

    public final long id;

    public final PlaybackKind owner;

    public Generation(long id, PlaybackKind owner) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof Generation)) {
                return false;
            }
            Generation generation = (Generation) obj;
            return this.id == generation.id && this.owner == generation.owner;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Calls owner.hashCode(), so owner must be non-null before the object is hashed or put in
        // a hash map.
        return this.owner.hashCode() + Long.hashCode(this.id) * 31;
    }

    @Override
    public final String toString() {
        return "Generation(id=" + this.id + ", owner=" + this.owner + ")";
    }
}
