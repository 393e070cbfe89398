package app.pelsaren;

/**
 * Frame-difference features measured between two screen samples (each 0..1): overall motion, the
 * largest block difference, change of red and of edges, contrast in the focus region, and whether
 * the frame is a scene cut.
 */
public final class CvFeatures {
    public final float globalMotion;
    public final float blockMaxDiff;
    public final float redChange;
    public final float edgeChange;
    public final float regionContrast;
    public final boolean sceneCut;

    public CvFeatures(float globalMotion, float blockMaxDiff, float redChange, float edgeChange, float regionContrast, boolean sceneCut) {
        this.globalMotion = globalMotion;
        this.blockMaxDiff = blockMaxDiff;
        this.redChange = redChange;
        this.edgeChange = edgeChange;
        this.regionContrast = regionContrast;
        this.sceneCut = sceneCut;
    }
}
