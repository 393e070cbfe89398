/*
 * Three flags where shouldRun is true only while pending is set and either forced or visible is
 * set.
 */
package app.pelsaren;

public final class UpdateState2 {
    public boolean forced;
    public boolean pending;
    public boolean visible;

    public final boolean shouldRun() {
        return (this.forced || this.visible) && this.pending;
    }
}
