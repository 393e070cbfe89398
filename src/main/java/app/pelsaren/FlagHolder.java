/*
 * Immutable holder of one boolean flag; the second constructor ignores its int.
 */
package app.pelsaren;

public final class FlagHolder {
    public final boolean enabled;

    public FlagHolder(boolean z) {
        this.enabled = z;
    }

    public FlagHolder(boolean z, int i) {
        this.enabled = z;
    }
}
