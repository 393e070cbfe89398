/*
 * Builds a path that starts at (0, yMax·xMax) and draws a line to (yMax·xMax, 0).
 */
package app.pelsaren;

public final class ArcPathMaker extends ArraysUtils {
    @Override
    public final void buildPath(float xMax, float yMax, VectorPathBuilder pb) {
        pb.reset(0.0f, yMax * xMax, 180.0f, 90.0f);
        pb.lineTo((float) (Math.sin(Math.toRadians(90.0f)) * yMax * xMax), (float) (Math.sin(Math.toRadians(0.0f)) * yMax * xMax));
    }
}
