package app.pelsaren;

/** Linear interpolation of one value from start to end by fraction. */
public final class Interpolation {
    private Interpolation() {
    }

    public static float lerp(float fraction, float start, float end) {
        return start + (end - start) * fraction;
    }
}
