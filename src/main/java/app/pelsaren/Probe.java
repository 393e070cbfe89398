/*
 * Value record of a player object, a generation number and an early flag. token and tentative copy
 * generation and early at construction, and epoch is the only mutable field. Equality, hashing and
 * the text form use only player, generation and early, so changing epoch never affects equality or
 * the hash.
 */
package app.pelsaren;

public final class Probe {
    public final long generation;
    public final boolean early;
    public final Object player;
    /** The probe gate's names: token is the generation, tentative the early flag, epoch the gate epoch it was armed in. */
    public final long token;
    public final boolean tentative;
    public long epoch;

    public Probe(Object obj, long j, boolean z) {
        this.player = obj;
        this.generation = j;
        this.early = z;
        this.token = j;
        this.tentative = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Probe)) {
            return false;
        }
        Probe probe = (Probe) obj;
        if (!Intrinsics.areEqual(this.player, probe.player) || this.generation != probe.generation || this.early != probe.early) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object obj = this.player;
        // Folds the player's hash (0 when player is null) times 31 together with the generation
        // through combineHash, then adds the hash of the early flag.
        return Boolean.hashCode(this.early) + IdGenerator.combineHash(this.generation, (obj == null ? 0 : obj.hashCode()) * 31, 31);
    }

    @Override
    public final String toString() {
        return "Probe(player=" + this.player + ", generation=" + this.generation + ", early=" + this.early + ')';
    }
}
