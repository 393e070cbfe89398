package app.pelsaren;

/**
 * Small float helpers for the card reveal animation.
 */
public final class MathHelpers {
    private MathHelpers() {
    }

    /** Linear interpolation from start (fraction 0) to stop (fraction 1). */
    public static float lerp(float fraction, float start, float stop) {
        return start + (stop - start) * fraction;
    }
}
