/*
 * Immutable value type tying a capability and pack id to a versioned file, with equals, hashCode
 * and toString over all four fields so instances can serve as set or map keys.
 */
package app.pelsaren;

import java.io.File;

public final class Candidate {
    public final String capability;
    public final String packId;
    public final int version;
    public final File file;

    public Candidate(String capability, String packId, int version, File file) {
        this.capability = capability;
        this.packId = packId;
        this.version = version;
        this.file = file;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Candidate)) {
            return false;
        }
        Candidate candidate = (Candidate) obj;
        if (!KotlinSupport.areEqual(this.capability, candidate.capability) || !KotlinSupport.areEqual(this.packId, candidate.packId) || this.version != candidate.version || !KotlinSupport.areEqual(this.file, candidate.file)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31: the capability hash times 31,
        // then packId and version through the HashUtils helpers, then the file hash added last.
        // capability and file are dereferenced directly, so both must be non-null here.
        return this.file.hashCode() + HashUtils.addIntHash(this.version, HashUtils.addStringHash(this.packId, this.capability.hashCode() * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return "Candidate(capability=" + this.capability + ", packId=" + this.packId + ", version=" + this.version + ", file=" + this.file + ")";
    }
}
