package app.pelsaren;

import java.util.List;

/**
 * The colour stops of a gradient: parallel arrays of colours and their offsets (0 to 1).
 */
public final class GradientStops {
    public final int[] colors;
    public final float[] offsets;

    /** Stops from the gradient's item tags. */
    public GradientStops(List<Integer> colorList, List<Float> offsetList) {
        int size = colorList.size();
        this.colors = new int[size];
        this.offsets = new float[size];
        for (int i = 0; i < size; i++) {
            this.colors[i] = colorList.get(i);
            this.offsets[i] = offsetList.get(i);
        }
    }

    /** Start at 0, center at 0.5 and end at 1. */
    public GradientStops(int startColor, int centerColor, int endColor) {
        this.colors = new int[]{startColor, centerColor, endColor};
        this.offsets = new float[]{0.0f, 0.5f, 1.0f};
    }

    /** Start at 0 and end at 1. */
    public GradientStops(int startColor, int endColor) {
        this.colors = new int[]{startColor, endColor};
        this.offsets = new float[]{0.0f, 1.0f};
    }
}
