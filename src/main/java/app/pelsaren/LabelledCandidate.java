/*
 * Immutable label and package-name pair with value equality and a string form of
 * Candidate(label=..., pkg=...).
 */
package app.pelsaren;

public final class LabelledCandidate {
    public final String label;
    public final String packageName;

    public LabelledCandidate(String label, String packageName) {
        this.label = label;
        this.packageName = packageName;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LabelledCandidate)) {
            return false;
        }
        LabelledCandidate o = (LabelledCandidate) other;
        return d10.e(this.label, o.label) && d10.e(this.packageName, o.packageName);
    }

    @Override
    public final int hashCode() {
        // Both fields are dereferenced, so hashing needs a non-null label and package name. The
        // result is label hash times 31 plus package hash.
        return this.packageName.hashCode() + (this.label.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return HashUtils.appendAndBuild(new StringBuilder("Candidate(label=").append(this.label).append(", pkg="), this.packageName, ")");
    }
}
