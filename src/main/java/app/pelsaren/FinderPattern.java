package app.pelsaren;

/**
 * A 1:1:3:1:1 finder-pattern candidate: its centre, estimated module size and how many times it
 * was seen.
 */
public final class FinderPattern extends Observer {
    public final float estimatedModuleSize;
    public final int count;

    public FinderPattern(float x, float y, float estimatedModuleSize, int count) {
        super(x, y);
        this.estimatedModuleSize = estimatedModuleSize;
        this.count = count;
    }
}
