/*
 * Holds a companion mode, an active flag, a game package name and a start time as public final
 * fields that only the constructor sets; toString prints all four.
 */
package app.pelsaren;

/**
 * A copy of a CompanionSession at one moment.
 */
public final class CompanionSnapshot {
    public final CompanionMode mode;
    public final boolean active;
    public final String gamePackage;
    public final long startedAt;

    public CompanionSnapshot(CompanionMode mode, boolean active, String gamePackage, long startedAt) {
        this.mode = mode;
        this.active = active;
        this.gamePackage = gamePackage;
        this.startedAt = startedAt;
    }

    @Override
    public final String toString() {
        // Null fields print as "null" through string concatenation.
        return "CompanionSnapshot(mode=" + this.mode + ", active=" + this.active + ", gamePackage=" + this.gamePackage + ", startedAt=" + this.startedAt + ")";
    }
}
