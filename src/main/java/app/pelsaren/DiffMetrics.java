package app.pelsaren;

/**
 * Difference between two motion frames (Intrinsics.z): the mean absolute difference over the whole
 * frame and over its centre, and whether the change is large enough to count as a scene cut.
 */
public final class DiffMetrics {
    public final float meanDiff;
    public final float centerDiff;
    public final boolean sceneChanged;

    public DiffMetrics(float meanDiff, float centerDiff, boolean sceneChanged) {
        this.meanDiff = meanDiff;
        this.centerDiff = centerDiff;
        this.sceneChanged = sceneChanged;
    }
}
