/*
 * Base for one-dimensional barcode readers. doDecode samples rows of a binarized image outward
 * from its middle, tries each row forward and then reversed, and hands it to the subclass's
 * decodeRow, remapping result points in the reversed case. loadWithHeaders adds a retry on the
 * image rotated a quarter turn when TRY_HARDER is set, converting points and orientation back to
 * the unrotated frame. The static helpers turn a row into run lengths of alternating colours and
 * score them against an expected pattern for subclasses to use.
 */
package app.pelsaren;

import com.google.zxing.DecodeHintType;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

public abstract class OneDReader implements RequestLoader {
    /**
     * Scales the pattern to the measured total width and sums the absolute gaps. It returns the
     * mean gap per pixel, or infinity if any single gap exceeds maxIndividualVariance module
     * widths. Example: counters {3,4,1}, pattern {1,2,1} and limit 0.5 give unit width 2, scaled
     * {2,4,2} and gaps 1, 0 and 1, all within the allowed 1.0, so the result is 2/8 = 0.25.
     * pattern must be at least as long as counters.
     */
    public static float patternMatchVariance(int[] counters, int[] pattern, float maxIndividualVariance) {
        int counterCount = counters.length;
        int counterSum = 0;
        int patternSum = 0;
        for (int x = 0; x < counterCount; x++) {
            counterSum += counters[x];
            patternSum += pattern[x];
        }
        // Fewer pixels than pattern modules would mean a module narrower than one pixel, so it
        // counts as no match.
        if (counterSum < patternSum) {
            return Float.POSITIVE_INFINITY;
        }
        float unitBarWidth = counterSum / ((float) patternSum);
        float totalVariance = 0.0f;
        float allowedVariance = maxIndividualVariance * unitBarWidth;
        for (int i = 0; i < counterCount; i++) {
            float expected;
            int counter = counters[i];
            float scaledPattern = pattern[i] * unitBarWidth;
            if (counter > scaledPattern) {
                expected = counter - scaledPattern;
            } else {
                expected = scaledPattern - counter;
            }
            if (expected > allowedVariance) {
                return Float.POSITIVE_INFINITY;
            }
            totalVariance += expected;
        }
        return totalVariance / counterSum;
    }

    @Override
    public ResourceEntry loadWithHeaders(BinaryImage image, Map hints) throws PreallocatedException, SearchFailedException {
        try {
            return doDecode(image, hints);
        } catch (SearchFailedException e) {
            // Without TRY_HARDER, or with a source that cannot rotate, the first failure is final.
            if (hints == null || !hints.containsKey(DecodeHintType.TRY_HARDER) || !((LuminanceSource) ((ScopedContextBase) image.binarizer).source).isRotateSupported()) {
                throw e;
            }
            // Retry on the image rotated by 90 degrees
            LuminanceSource rotated = ((LuminanceSource) ((ScopedContextBase) image.binarizer).source).rotateCounterClockwise();
            BinaryImage nestedImage = new BinaryImage(((ScopedContextBase) image.binarizer).createBinarizer(rotated));
            ResourceEntry result = doDecode(nestedImage, hints);
            Map metadata = result.values;
            ResultMetadataType metadataType = ResultMetadataType.ORIENTATION;
            // The rotated result's orientation gets 270 added modulo 360: a result with no
            // orientation recorded gets 270, and one with 180 gets 90.
            result.setValue(metadataType, (metadata == null || !metadata.containsKey(metadataType)) ? 270 : (((Integer) metadata.get(metadataType)) + 270) % 360);
            Observer[] headers = result.headers;
            if (headers != null) {
                // height is that of the rotated image. A point (x, y) there maps back to (height -
                // y - 1, x), so with height 480 the point (10, 20) becomes (459, 10).
                int height = ((LuminanceSource) ((ScopedContextBase) nestedImage.binarizer).source).height;
                for (int x = 0; x < headers.length; x++) {
                    headers[x] = new Observer(height - headers[x].y - 1.0f, headers[x].x);
                }
            }
            return result;
        }
    }

    @Override
    public ResourceEntry load(BinaryImage request) throws PreallocatedException, SearchFailedException {
        // With null hints there is no rotation retry.
        return loadWithHeaders(request, null);
    }

    @Override
    public void reset() {
    }

    /**
     * Writes into counterList the lengths of consecutive same-colour runs that begin at start,
     * stopping once every slot is filled. Example: bits 0 0 1 1 1 0 at the end of the row, with
     * three slots, give {2, 3, 1}. Reaching the row's end is accepted only while the last slot is
     * being filled. Ending earlier, or a start at or past the end, throws.
     */
    public static void recordPattern(int start, BitVector row, int[] counterList) throws SearchFailedException {
        int counterLength = counterList.length;
        Arrays.fill(counterList, 0, counterLength, 0);
        int end = row.size;
        if (start >= end) {
            throw SearchFailedException.INSTANCE;
        }
        // isWhite holds the opposite of the current run's bit, so a bit unequal to it extends the
        // run.
        boolean isWhite = !row.getBit(start);
        int counterPosition = 0;
        int i = start;
        for (; i < end; i++) {
            if (row.getBit(i) != isWhite) {
                counterList[counterPosition] = counterList[counterPosition] + 1;
            } else {
                counterPosition++;
                if (counterPosition == counterLength) {
                    break;
                }
                counterList[counterPosition] = 1;
                isWhite = !isWhite;
            }
        }
        if (counterPosition != counterLength) {
            if (counterPosition == counterLength - 1 && i == end) {
                return;
            }
            throw SearchFailedException.INSTANCE;
        }
    }

    /**
     * Steps left from start until it has crossed counterList.length + 1 colour changes, then
     * records runs forward from the pixel just after the last change. The recorded runs therefore
     * lie immediately left of start's own run. Throws if index 0 is reached before enough changes.
     */
    public static void recordPatternInReverse(int start, BitVector row, int[] counterList) throws SearchFailedException {
        int counterPosition = counterList.length;
        boolean isWhite = row.getBit(start);
        while (start > 0 && counterPosition >= 0) {
            start--;
            if (row.getBit(start) != isWhite) {
                counterPosition--;
                isWhite = !isWhite;
            }
        }
        if (counterPosition >= 0) {
            throw SearchFailedException.INSTANCE;
        }
        recordPattern(start + 1, row, counterList);
    }

    public abstract ResourceEntry decodeRow(int rowNumber, BitVector row, Map hints) throws PreallocatedException, ReusableException, SearchFailedException;

    public final ResourceEntry doDecode(BinaryImage image, Map hints) throws SearchFailedException {
        Map map = hints;
        int width = ((LuminanceSource) ((ScopedContextBase) image.binarizer).source).width;
        int height = ((LuminanceSource) ((ScopedContextBase) image.binarizer).source).height;
        BitVector row = new BitVector(width);
        boolean tryHarder = map != null && map.containsKey(DecodeHintType.TRY_HARDER);
        // Row spacing and row count depend on TRY_HARDER. For height 480 the step is 480 >> 5 = 15
        // with at most 15 rows, or 480 >> 8 = 1 with up to every row.
        int rowStep = Math.max(1, height >> (tryHarder ? 8 : 5));
        int maxLines = tryHarder ? height : 15;
        int middle = height / 2;
        for (int y = 0; y < maxLines; y++) {
            // Scan rows alternately on either side of the middle, moving outwards
            int rowStepsAboveOrBelow = (y + 1) / 2;
            if ((y & 1) != 0) {
                rowStepsAboveOrBelow = -rowStepsAboveOrBelow;
            }
            // Rows go middle, one step above, one below, two above, and so on: 240, 225, 255, 210,
            // 270 for height 480 and step 15.
            int rowNumber = middle + (rowStepsAboveOrBelow * rowStep);
            // Scanning ends at the first row outside the image.
            if (rowNumber < 0 || rowNumber >= height) {
                break;
            }
            try {
                row = ((ScopedContextBase) image.binarizer).getBlackRow(rowNumber, row);
            } catch (SearchFailedException e) {
                // A row the binarizer cannot produce is skipped.
                continue;
            }
            // The second attempt reads the row reversed
            for (int attempt = 0; attempt < 2; attempt++) {
                if (attempt == 1) {
                    row.reverse();
                    // For the reversed pass the point-callback hint is removed from a copy, so
                    // points found in mirrored coordinates are not reported; the caller's map is
                    // left unchanged.
                    if (map != null && map.containsKey(DecodeHintType.NEED_RESULT_POINT_CALLBACK)) {
                        Map newHints = new EnumMap(DecodeHintType.class);
                        newHints.putAll(map);
                        newHints.remove(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
                        map = newHints;
                    }
                }
                try {
                    ResourceEntry result = decodeRow(rowNumber, row, map);
                    if (attempt == 1) {
                        // Results from the reversed row get orientation 180 and have their first
                        // two points mirrored: with width 640, x = 100 becomes 539.
                        result.setValue(ResultMetadataType.ORIENTATION, 180);
                        Observer[] headers = result.headers;
                        if (headers != null) {
                            headers[0] = new Observer((width - headers[0].x) - 1.0f, headers[0].y);
                            headers[1] = new Observer((width - headers[1].x) - 1.0f, headers[1].y);
                        }
                    }
                    return result;
                } catch (LightweightException e) {
                    // fall through to the next attempt
                }
            }
        }
        // Reached only when every sampled row failed in both directions.
        throw SearchFailedException.INSTANCE;
    }
}
