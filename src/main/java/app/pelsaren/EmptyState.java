/*
 * State holder with fixed readiness and no snapshot. isReady reports the active flag, getSnapshot
 * always returns null, and toString gives "Empty{Active}" or "Empty{New}".
 */
package app.pelsaren;

public final class EmptyState implements StateHolder {
    public final boolean active;

    @Override
    public final boolean isReady() {
        return this.active;
    }

    @Override
    public final ParentHandle getSnapshot() {
        return null;
    }

    @Override
    public final String toString() {
        return "Empty{" + (this.active ? "Active" : "New") + '}';
    }

    public EmptyState(boolean active) {
        this.active = active;
    }
}
