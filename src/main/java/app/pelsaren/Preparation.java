/*
 * Value object grouping a reward string, a WardrobeRelease, an ActivationState and a root
 * directory. Equality and hashing cover all four fields.
 */
package app.pelsaren;

import java.io.File;

public final class Preparation {
    public final WardrobeRelease release;
    public final File root;
    public final String reward;
    public final ActivationState proof;

    /**
     * Each argument is checked with d10.o under its name before any field is stored.
     */
    public Preparation(String reward, WardrobeRelease release, ActivationState proof, File root) {
        d10.o(reward, "reward");
        d10.o(release, "release");
        d10.o(proof, "proof");
        d10.o(root, "root");
        this.reward = reward;
        this.release = release;
        this.proof = proof;
        this.root = root;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Preparation)) {
            return false;
        }
        Preparation preparation = (Preparation) other;
        // Fields are compared in declaration order of the constructor arguments, stopping at the
        // first mismatch.
        if (!d10.e(this.reward, preparation.reward)) {
            return false;
        }
        if (!d10.e(this.release, preparation.release)) {
            return false;
        }
        if (!d10.e(this.proof, preparation.proof)) {
            return false;
        }
        return d10.e(this.root, preparation.root);
    }

    @Override
    public final int hashCode() {
        // Equals ((reward*31 + release)*31 + proof)*31 + root in int arithmetic, which wraps on
        // overflow. Example: hashes 1, 2, 3, 4 give ((31+2)*31+3)*31+4 = 31810.
        return this.root.hashCode() + ((this.proof.hashCode() + ((this.release.hashCode() + (this.reward.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Preparation(reward=" + this.reward + ", release=" + this.release + ", proof=" + this.proof + ", root=" + this.root + ")";
    }
}
