/*
 * Tests whether a scanned row of five alternating set and unset runs marks the centre of a
 * 1:1:3:1:1 finder pattern, and keeps the confirmed centres. handlePossibleCenter cross-checks the
 * run vertically, then horizontally on the refined row, then along the up-left/down-right
 * diagonal. It then either merges the result into a nearby candidate or adds a new one and
 * notifies the callback. The stateCount array is reused as scratch by every cross-check, so calls
 * must not overlap. hasConsistentModuleSizes later inspects the accumulated candidates, and the
 * static helpers compute centres, ratios and distances.
 */
package app.pelsaren;

import java.util.ArrayList;
import java.util.Arrays;

public final class FinderPatternFinder {
    public static final ElevationComparator ELEVATION_COMPARATOR = new ElevationComparator();

    public final BitMatrix image;
    /**
     * FinderPattern centres found so far; each one's count is how many detections were merged into
     * it.
     */
    public final ArrayList candidates;
    /**
     * Scratch run counts: index 2 is the centre set run, 1 and 3 the unset runs beside it, and 0
     * and 4 the outer set runs.
     */
    public final int[] stateCount;
    public final FinderPatternCallback callback;
    public boolean found;

    public FinderPatternFinder(BitMatrix image, FinderPatternCallback callback) {
        this.image = image;
        this.candidates = new ArrayList();
        this.stateCount = new int[5];
        this.callback = callback;
    }

    /**
     * i is the scanned row, j the column just past the run's end, and stateCount its five run
     * lengths. Returns true when the point passes all three cross-checks, whether it is then
     * merged or added as new.
     */
    public final boolean handlePossibleCenter(int i, int j, int[] stateCount) {
        int totalModuleSize = stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3] + stateCount[4];
        int centerJ = (int) centerFromEnd(stateCount, j);
        // The horizontal centre run bounds the outer four counts of both straight cross-checks; a
        // run that grows past it aborts that check.
        int max = stateCount[2];
        int image_height = this.image.height;
        int[] crossCheckStateCount = this.stateCount;
        // Clear the counts left by the previous call before reusing the array.
        Arrays.fill(crossCheckStateCount, 0);
        // Vertical cross-check through the candidate column
        int crossPixel = i;
        // Walk up from row i while pixels are set, counting the centre run; reaching the top edge
        // rejects.
        while (crossPixel >= 0 && this.image.get(centerJ, crossPixel)) {
            crossCheckStateCount[2] = crossCheckStateCount[2] + 1;
            crossPixel--;
        }
        if (crossPixel < 0) {
            return false;
        }
        while (crossPixel >= 0) {
            if (this.image.get(centerJ, crossPixel)) {
                break;
            }
            // Stop once the run passes max; the test after the loop then rejects.
            if (crossCheckStateCount[1] > max) {
                break;
            }
            crossCheckStateCount[1] = crossCheckStateCount[1] + 1;
            crossPixel--;
        }
        if (crossPixel < 0 || crossCheckStateCount[1] > max) {
            return false;
        }
        while (crossPixel >= 0) {
            if (!this.image.get(centerJ, crossPixel)) {
                break;
            }
            if (crossCheckStateCount[0] > max) {
                break;
            }
            crossCheckStateCount[0] = crossCheckStateCount[0] + 1;
            crossPixel--;
        }
        if (crossCheckStateCount[0] > max) {
            return false;
        }
        // Walk down from i + 1, adding to the same centre count so it spans both directions from
        // row i.
        int crossPixel2 = i + 1;
        while (crossPixel2 < image_height && this.image.get(centerJ, crossPixel2)) {
            crossCheckStateCount[2] = crossCheckStateCount[2] + 1;
            crossPixel2++;
        }
        // Running into the bottom edge inside the centre run rejects.
        if (crossPixel2 == image_height) {
            return false;
        }
        while (crossPixel2 < image_height) {
            if (this.image.get(centerJ, crossPixel2)) {
                break;
            }
            // Downward runs are compared with >= against max, one pixel tighter than the upward
            // runs' >.
            if (crossCheckStateCount[3] >= max) {
                break;
            }
            crossCheckStateCount[3] = crossCheckStateCount[3] + 1;
            crossPixel2++;
        }
        if (crossPixel2 == image_height || crossCheckStateCount[3] >= max) {
            return false;
        }
        while (crossPixel2 < image_height) {
            if (!this.image.get(centerJ, crossPixel2)) {
                break;
            }
            if (crossCheckStateCount[4] >= max) {
                break;
            }
            crossCheckStateCount[4] = crossCheckStateCount[4] + 1;
            crossPixel2++;
        }
        if (crossCheckStateCount[4] >= max) {
            return false;
        }
        int stateCountTotal = crossCheckStateCount[0] + crossCheckStateCount[1] + crossCheckStateCount[2] + crossCheckStateCount[3] + crossCheckStateCount[4];
        // Reject when the vertical total differs from the horizontal total by 40% or more; e.g. a
        // total of 35 rejects a difference of 14 or more, since 14 * 5 >= 70.
        if (Math.abs(stateCountTotal - totalModuleSize) * 5 >= totalModuleSize * 2 || !isFinderRatio(crossCheckStateCount)) {
            return false;
        }
        // crossPixel2 now sits just past the lower outer run, so this gives the refined row; e.g.
        // end 50 with counts 3,3,9,3,3 gives 50 - 3 - 3 - 4.5 = 39.5.
        float centerI = centerFromEnd(crossCheckStateCount, crossPixel2);
        // Horizontal cross-check through the refined row
        int centerRow = (int) centerI;
        int imageWidth = this.image.width;
        Arrays.fill(crossCheckStateCount, 0);
        int crossPixel3 = centerJ;
        // Same walk as the vertical one, now along the refined row with get(x, centerRow),
        // starting from centerJ.
        while (crossPixel3 >= 0 && this.image.get(crossPixel3, centerRow)) {
            crossCheckStateCount[2] = crossCheckStateCount[2] + 1;
            crossPixel3--;
        }
        if (crossPixel3 < 0) {
            return false;
        }
        while (crossPixel3 >= 0) {
            if (this.image.get(crossPixel3, centerRow)) {
                break;
            }
            if (crossCheckStateCount[1] > max) {
                break;
            }
            crossCheckStateCount[1] = crossCheckStateCount[1] + 1;
            crossPixel3--;
        }
        if (crossPixel3 < 0 || crossCheckStateCount[1] > max) {
            return false;
        }
        while (crossPixel3 >= 0) {
            if (!this.image.get(crossPixel3, centerRow)) {
                break;
            }
            if (crossCheckStateCount[0] > max) {
                break;
            }
            crossCheckStateCount[0] = crossCheckStateCount[0] + 1;
            crossPixel3--;
        }
        if (crossCheckStateCount[0] > max) {
            return false;
        }
        // Rightward walk starts at centerJ + 1 so the starting pixel is counted only once.
        int crossPixel4 = centerJ + 1;
        while (crossPixel4 < imageWidth && this.image.get(crossPixel4, centerRow)) {
            crossCheckStateCount[2] = crossCheckStateCount[2] + 1;
            crossPixel4++;
        }
        if (crossPixel4 == imageWidth) {
            return false;
        }
        while (crossPixel4 < imageWidth) {
            if (this.image.get(crossPixel4, centerRow)) {
                break;
            }
            if (crossCheckStateCount[3] >= max) {
                break;
            }
            crossCheckStateCount[3] = crossCheckStateCount[3] + 1;
            crossPixel4++;
        }
        if (crossPixel4 == imageWidth || crossCheckStateCount[3] >= max) {
            return false;
        }
        while (crossPixel4 < imageWidth) {
            if (!this.image.get(crossPixel4, centerRow)) {
                break;
            }
            if (crossCheckStateCount[4] >= max) {
                break;
            }
            crossCheckStateCount[4] = crossCheckStateCount[4] + 1;
            crossPixel4++;
        }
        if (crossCheckStateCount[4] >= max) {
            return false;
        }
        int stateCountTotal2 = crossCheckStateCount[0] + crossCheckStateCount[1] + crossCheckStateCount[2] + crossCheckStateCount[3] + crossCheckStateCount[4];
        // Stricter than the vertical test: a 20% difference rejects; e.g. a total of 35 rejects a
        // difference of 7 or more.
        if (Math.abs(stateCountTotal2 - totalModuleSize) * 5 >= totalModuleSize || !isFinderRatio(crossCheckStateCount)) {
            return false;
        }
        // Refined column, computed from crossPixel4 in the same way as the refined row.
        float preciseCenterJ = centerFromEnd(crossCheckStateCount, crossPixel4);
        // Diagonal cross-check through the refined center
        int centerColumn = (int) preciseCenterJ;
        Arrays.fill(crossCheckStateCount, 0);
        // Walk up-left from the refined centre while both coordinates stay at or above zero.
        int offset = 0;
        while (centerRow >= offset && centerColumn >= offset && this.image.get(centerColumn - offset, centerRow - offset)) {
            crossCheckStateCount[2] = crossCheckStateCount[2] + 1;
            offset++;
        }
        // Each diagonal run must hold at least one pixel; an empty run rejects.
        if (crossCheckStateCount[2] == 0) {
            return false;
        }
        while (centerRow >= offset && centerColumn >= offset && !this.image.get(centerColumn - offset, centerRow - offset)) {
            crossCheckStateCount[1] = crossCheckStateCount[1] + 1;
            offset++;
        }
        if (crossCheckStateCount[1] == 0) {
            return false;
        }
        while (centerRow >= offset && centerColumn >= offset && this.image.get(centerColumn - offset, centerRow - offset)) {
            crossCheckStateCount[0] = crossCheckStateCount[0] + 1;
            offset++;
        }
        if (crossCheckStateCount[0] == 0) {
            return false;
        }
        // The down-right walk starts at offset 1 so the centre pixel is not counted twice.
        int downOffset = 1;
        while (centerRow + downOffset < image_height && centerColumn + downOffset < imageWidth
                && this.image.get(centerColumn + downOffset, centerRow + downOffset)) {
            crossCheckStateCount[2] = crossCheckStateCount[2] + 1;
            downOffset++;
        }
        while (centerRow + downOffset < image_height && centerColumn + downOffset < imageWidth
                && !this.image.get(centerColumn + downOffset, centerRow + downOffset)) {
            crossCheckStateCount[3] = crossCheckStateCount[3] + 1;
            downOffset++;
        }
        // The down-right centre run may be empty, since the up-left walk already made index 2
        // non-zero.
        if (crossCheckStateCount[3] == 0) {
            return false;
        }
        while (centerRow + downOffset < image_height && centerColumn + downOffset < imageWidth
                && this.image.get(centerColumn + downOffset, centerRow + downOffset)) {
            crossCheckStateCount[4] = crossCheckStateCount[4] + 1;
            downOffset++;
        }
        if (crossCheckStateCount[4] == 0) {
            return false;
        }
        int diagonalTotal = 0;
        for (int k = 0; k < 5; k++) {
            int count = crossCheckStateCount[k];
            if (count == 0) {
                return false;
            }
            diagonalTotal += count;
        }
        // Fewer than seven pixels cannot give at least one pixel per module.
        if (diagonalTotal < 7) {
            return false;
        }
        // The diagonal check allows a looser variance than the straight ones
        float moduleSize = diagonalTotal / 7.0f;
        // The allowed deviation is about three quarters of a module; e.g. a total of 21 gives
        // module 3 and a variance near 2.25, so outer runs of 1 to 5 pass.
        float maxVariance = moduleSize / 1.333f;
        if (!(Math.abs(moduleSize - crossCheckStateCount[0]) < maxVariance && Math.abs(moduleSize - crossCheckStateCount[1]) < maxVariance
                && Math.abs(moduleSize * 3.0f - crossCheckStateCount[2]) < 3.0f * maxVariance && Math.abs(moduleSize - crossCheckStateCount[3]) < maxVariance
                && Math.abs(moduleSize - crossCheckStateCount[4]) < maxVariance)) {
            return false;
        }
        // Module size comes from the original horizontal run, not the refined counts; it serves as
        // both the merge radius and the stored size, e.g. a total of 35 gives 5.
        float estimatedModuleSize = totalModuleSize / 7.0f;
        ArrayList candidates = this.candidates;
        // A candidate within one module of the new centre in both x and y is taken to be the same
        // pattern.
        for (int index = 0; index < candidates.size(); index++) {
            FinderPattern center = (FinderPattern) candidates.get(index);
            if (Math.abs(centerI - center.y) <= estimatedModuleSize && Math.abs(preciseCenterJ - center.x) <= estimatedModuleSize) {
                float moduleSizeDiff = Math.abs(estimatedModuleSize - center.estimatedModuleSize);
                // Sizes match when they differ by at most one pixel, or when the new size is at
                // most twice the stored one.
                if (moduleSizeDiff <= 1.0f || moduleSizeDiff <= center.estimatedModuleSize) {
                    // Merge with the existing candidate as a weighted average
                    int count = center.count;
                    int newCount = count + 1;
                    // Running mean weighted by count; e.g. a stored y of 40 with count 2 and a new
                    // y of 43 gives (80 + 43) / 3 = 41.
                    float combinedY = (center.y * count + centerI) / newCount;
                    candidates.set(index, new FinderPattern((center.x * count + preciseCenterJ) / newCount, combinedY,
                            (count * center.estimatedModuleSize + estimatedModuleSize) / newCount, newCount));
                    // A merge does not invoke the callback; only new candidates are reported.
                    return true;
                }
            }
        }
        FinderPattern point = new FinderPattern(preciseCenterJ, centerI, estimatedModuleSize, 1);
        candidates.add(point);
        FinderPatternCallback callback = this.callback;
        // The callback is optional; when it is null, adding happens without notification.
        if (callback != null) {
            callback.onResult(point);
        }
        return true;
    }

    /**
     * True only when at least three candidates were merged two or more times and the total
     * absolute size deviation stays within 5% of the confirmed sizes' sum.
     */
    public final boolean hasConsistentModuleSizes() {
        int size = this.candidates.size();
        int confirmedCount = 0;
        float confirmedModuleSizeSum = 0.0f;
        for (FinderPattern center : (ArrayList<FinderPattern>) this.candidates) {
            if (center.count >= 2) {
                confirmedCount++;
                confirmedModuleSizeSum += center.estimatedModuleSize;
            }
        }
        if (confirmedCount < 3) {
            return false;
        }
        // The average is taken over all candidates, the sum only over confirmed ones
        float average = confirmedModuleSizeSum / size;
        float totalDeviation = 0.0f;
        for (FinderPattern center : (ArrayList<FinderPattern>) this.candidates) {
            totalDeviation += Math.abs(center.estimatedModuleSize - average);
        }
        // E.g. three confirmed sizes of 5 and nothing else give an average of 5, deviation 0 and
        // limit 0.75, so true; adding an unconfirmed size 4 drops the average to 3.75 and the
        // deviation of 4 fails.
        return totalDeviation <= confirmedModuleSizeSum * 0.05f;
    }

    /**
     * Centre of the middle run, given the position just past the last run: subtract both trailing
     * runs and half the centre run.
     */
    public static float centerFromEnd(int[] stateCount, int end) {
        return ((end - stateCount[4]) - stateCount[3]) - (((float) stateCount[2]) / 2.0f);
    }

    /**
     * Accepts five non-zero runs totalling at least 7 whose sizes lie within half a module of
     * 1:1:3:1:1.
     */
    public static boolean isFinderRatio(int[] stateCount) {
        int totalFinderSize = 0;
        for (int i = 0; i < 5; i++) {
            int count = stateCount[i];
            if (count == 0) {
                return false;
            }
            totalFinderSize += count;
        }
        if (totalFinderSize < 7) {
            return false;
        }
        float moduleSize = ((float) totalFinderSize) / 7.0f;
        // E.g. 3,3,9,3,3 gives total 21, module 3 and variance 1.5, so each outer 3 passes and the
        // 9 is within 4.5 of 9.
        float maxVariance = moduleSize / 2.0f;
        return Math.abs(moduleSize - ((float) stateCount[0])) < maxVariance && Math.abs(moduleSize - ((float) stateCount[1])) < maxVariance && Math.abs((3.0f * moduleSize) - ((float) stateCount[2])) < 3.0f * maxVariance && Math.abs(moduleSize - ((float) stateCount[3])) < maxVariance && Math.abs(moduleSize - ((float) stateCount[4])) < maxVariance;
    }

    /**
     * Squared Euclidean distance between the two centres, computed without a square root.
     */
    public static double squaredDistance(FinderPattern a, FinderPattern b) {
        double x = a.x - b.x;
        double y = a.y - b.y;
        return y * y + x * x;
    }
}
