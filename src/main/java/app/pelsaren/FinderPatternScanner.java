/*
 * Keeps scratch arrays for scanning rows: four counters, eight decode counters, two int arrays
 * half that length and two float arrays sized to the counters. Static helpers nudge one count
 * according to its error and test whether four counts have finder-pattern proportions.
 */
package app.pelsaren;

public abstract class FinderPatternScanner extends OneDReader {
    public final int[] counters = new int[4];
    public final int[] decodeFinderCounters = new int[8];
    public final int[] decodeFinderCountersCopy;
    public final float[] mirrorCounters;
    public final float[] rowStepsSum;
    public final int[] startCounters;

    public FinderPatternScanner() {
        int[] starts = new int[(decodeFinderCounters.length / 2)];
        this.decodeFinderCountersCopy = new int[decodeFinderCounters.length / 2];
        this.startCounters = starts;
        this.mirrorCounters = new float[counters.length];
        this.rowStepsSum = new float[counters.length];
    }

    /**
     * Decrements the count whose error is smallest, taking the first index on ties because the
     * comparison is strict; errors must be at least as long as counts.
     */
    public static void decrementLowest(int[] counts, float[] errors) {
        int i = 0;
        float f = errors[0];
        for (int i2 = 1; i2 < counts.length; i2++) {
            float f2 = errors[i2];
            if (f2 < f) {
                f = f2;
                i = i2;
            }
        }
        counts[i] = counts[i] - 1;
    }

    /**
     * Mirror of decrementLowest: increments the count with the largest error, first index on ties.
     */
    public static void incrementHighest(int[] counts, float[] errors) {
        int i = 0;
        float f = errors[0];
        for (int i2 = 1; i2 < counts.length; i2++) {
            float f2 = errors[i2];
            if (f2 > f) {
                f = f2;
                i = i2;
            }
        }
        counts[i] = counts[i] + 1;
    }

    public static boolean isFinderPattern(int[] counts) {
        int min = Integer.MAX_VALUE;
        int firstPair = counts[0] + counts[1];
        float ratio = ((float) firstPair) / ((float) (counts[2] + firstPair + counts[3]));
        // Example {10,10,2,2}: the first pair 20 over the total 24 gives 0.833, inside the bounds,
        // and max 10 is below 2 × 10, so it passes; any zero count fails the second test.
        if (ratio >= 0.7916667f && ratio <= 0.89285713f) {
            int max = Integer.MIN_VALUE;
            for (int count : counts) {
                if (count > max) {
                    max = count;
                }
                if (count < min) {
                    min = count;
                }
            }
            if (max < min * 10) {
                return true;
            }
        }
        return false;
    }
}
