/*
 * Decodes one row of a UPC/EAN-family barcode. decodeRow finds the start guard and its quiet zone,
 * lets the subclass read the digits into the shared buffer through decodeMiddle, then finds the
 * end guard and its quiet zone. It then checks the length and the check digit and returns a result
 * with the two guard midpoints, adding a 2/5-digit extension if one follows. findGuardPattern
 * locates guards by sliding run-length counters along the row, and subclasses read digits with
 * decodeDigit. Every failure is signalled by an exception, never by a null.
 */
package app.pelsaren;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.Map;

/**
 * Common row decoding of the UPC/EAN family: start guard, the digits between the guards (left to
 * the subclass), end guard, quiet zone, check digit, and an optional 2/5-digit extension.
 */
public abstract class ProductCodeReader extends OneDReader {
    /**
     * Thresholds for patternMatchVariance: a candidate matches only when its average variance is
     * below 0.48, with each single run allowed up to 0.7.
     */
    private static final float MAX_AVG_VARIANCE = 0.48f;
    private static final float MAX_INDIVIDUAL_VARIANCE = 0.7f;

    public static final int[] START_END_PATTERN = {1, 1, 1};
    public static final int[] MIDDLE_PATTERN = {1, 1, 1, 1, 1};
    /**
     * Each row holds the four run widths of one digit's encoding, and decodeDigit returns the
     * index of the best-matching row.
     */
    public static final int[][] L_PATTERNS = {
        {3, 2, 1, 1}, {2, 2, 2, 1}, {2, 1, 2, 2}, {1, 4, 1, 1}, {1, 1, 3, 2},
        {1, 2, 3, 1}, {1, 1, 1, 4}, {1, 3, 1, 2}, {1, 2, 1, 3}, {3, 1, 1, 2}
    };
    /** The L patterns followed by the G patterns (L reversed): a match of 10+ is a G digit. */
    public static final int[][] L_AND_G_PATTERNS = new int[20][];

    static {
        // Indexes 0-9 keep the L rows unchanged; indexes 10-19 take each L row reversed, so index
        // 10 becomes {1, 1, 2, 3}.
        System.arraycopy(L_PATTERNS, 0, L_AND_G_PATTERNS, 0, 10);
        for (int i = 10; i < 20; i++) {
            int[] widths = L_PATTERNS[i - 10];
            int[] reversed = new int[widths.length];
            for (int j = 0; j < widths.length; j++) {
                reversed[j] = widths[widths.length - j - 1];
            }
            L_AND_G_PATTERNS[i] = reversed;
        }
    }

    /**
     * Cleared at the start of every decodeRow and reused for each row this reader decodes.
     */
    public final StringBuilder decodeRowStringBuffer = new StringBuilder(20);
    public final UpcEanExtensionReader extensionReader = new UpcEanExtensionReader();

    /** Reads the digits after the start guard into result; returns the offset after them. */
    public abstract int decodeMiddle(BitVector row, int[] startRange, StringBuilder result) throws SearchFailedException;

    public abstract BarcodeFormat getFormat();

    public static int[] findStartGuardPattern(BitVector row) throws SearchFailedException {
        boolean foundStart = false;
        int[] startRange = null;
        int nextStart = 0;
        int[] counters = new int[START_END_PATTERN.length];
        // Repeats until a guard has a full quiet zone in front of it; when no guard remains,
        // findGuardPattern throws and that exception ends the search.
        while (!foundStart) {
            Arrays.fill(counters, 0, START_END_PATTERN.length, 0);
            startRange = findGuardPattern(row, nextStart, false, START_END_PATTERN, counters);
            int start = startRange[0];
            nextStart = startRange[1];
            // The quiet zone before the guard must be as wide as the guard.
            int quietStart = start - (nextStart - start);
            // A guard too near the row start, e.g. starting at 2 with width 3 (quietStart -1), is
            // skipped and the search resumes at its end, offset 5.
            if (quietStart >= 0) {
                foundStart = row.isRange(quietStart, start);
            }
        }
        return startRange;
    }

    @Override
    public ResourceEntry decodeRow(int rowNumber, BitVector row, Map hints) throws PreallocatedException, ReusableException, SearchFailedException {
        return decodeRow(rowNumber, row, findStartGuardPattern(row), hints);
    }

    public ResourceEntry decodeRow(int rowNumber, BitVector row, int[] startGuardRange, Map hints) throws PreallocatedException, SearchFailedException {
        StringBuilder result = decodeRowStringBuffer;
        result.setLength(0);
        // decodeMiddle both appends the digits and returns the offset where the end guard search
        // begins.
        int endStart = decodeMiddle(row, startGuardRange, result);
        int[] endRange = decodeEnd(endStart, row);
        // The quiet zone after the end guard must be as wide as the guard.
        int end = endRange[1];
        int quietEnd = end + (end - endRange[0]);
        // Example: an end guard at 90..93 needs a quiet zone reaching 96, so in a row of size 95
        // the decode fails as not found.
        if (quietEnd >= row.size || !row.isRange(end, quietEnd)) {
            throw SearchFailedException.INSTANCE;
        }
        String resultString = result.toString();
        // Fewer than eight characters is reported as a format error, not as not found.
        if (resultString.length() < 8) {
            throw PreallocatedException.obtain();
        }
        if (!checkChecksum(resultString)) {
            throw PreallocatedException.obtain();
        }
        // Result points are the guard midpoints on rowNumber, e.g. a start guard at 10..13 gives x
        // 11.5.
        float left = (startGuardRange[1] + startGuardRange[0]) / 2.0f;
        float right = (endRange[1] + endRange[0]) / 2.0f;
        ResourceEntry decodeResult = new ResourceEntry(resultString, null,
                new Observer[]{new Observer(left, rowNumber), new Observer(right, rowNumber)}, getFormat());
        // The extension is searched right after the end guard; any LightweightException from it
        // leaves the main result as it is.
        try {
            ResourceEntry extension = extensionReader.decodeRow(rowNumber, endRange[1], row);
            decodeResult.setValue(ResultMetadataType.UPC_EAN_EXTENSION, extension.name);
            decodeResult.mergeValues(extension.values);
        } catch (LightweightException e) {
            // no extension
        }
        return decodeResult;
    }

    /**
     * Weights the digits before the check digit from the right, alternating 3, 1, 3, ... For
     * 96385074: (7+0+3+9)*3 = 57, plus 5+8+6 gives 76, and (1000-76)%10 = 4 matches the last
     * digit. A non-digit in the body throws a format error; a non-digit check character gives -1
     * and so false.
     */
    public boolean checkChecksum(String value) throws PreallocatedException {
        int length = value.length();
        if (length == 0) {
            return false;
        }
        int check = Character.digit(value.charAt(length - 1), 10);
        int sum = 0;
        for (int i = length - 2; i >= 0; i -= 2) {
            int digit = value.charAt(i) - '0';
            if (digit < 0 || digit > 9) {
                throw PreallocatedException.obtain();
            }
            sum += digit;
        }
        sum *= 3;
        for (int i = length - 3; i >= 0; i -= 2) {
            int digit = value.charAt(i) - '0';
            if (digit < 0 || digit > 9) {
                throw PreallocatedException.obtain();
            }
            sum += digit;
        }
        return (1000 - sum) % 10 == check;
    }

    /**
     * The end guard uses the same three-run pattern as the start guard and is searched from where
     * the digits stopped.
     */
    public int[] decodeEnd(int endStart, BitVector row) throws SearchFailedException {
        return findGuardPattern(row, endStart, false, START_END_PATTERN, new int[START_END_PATTERN.length]);
    }

    /** Finds pattern from rowOffset; returns its start and end offsets. */
    public static int[] findGuardPattern(BitVector row, int rowOffset, boolean whiteFirst, int[] pattern, int[] counters) throws SearchFailedException {
        int width = row.size;
        // The search begins at the first run of the expected colour, so leading pixels of the
        // other colour are skipped.
        rowOffset = whiteFirst ? row.nextClearBit(rowOffset) : row.nextSetBit(rowOffset);
        int counterPosition = 0;
        int patternStart = rowOffset;
        int patternLength = pattern.length;
        boolean isWhite = whiteFirst;
        for (int x = rowOffset; x < width; x++) {
            // counters holds the widths of the latest runs; each colour change either moves on to
            // the next counter or, once all are filled, tests the window.
            if (row.getBit(x) != isWhite) {
                counters[counterPosition]++;
            } else {
                if (counterPosition == patternLength - 1) {
                    if (patternMatchVariance(counters, pattern, MAX_INDIVIDUAL_VARIANCE) < MAX_AVG_VARIANCE) {
                        return new int[]{patternStart, x};
                    }
                    // On no match, the window drops its first two runs (one of each colour) and
                    // keeps the rest, so the next test starts two runs later with the same colour
                    // first.
                    patternStart += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, counterPosition - 1);
                    counters[counterPosition - 1] = 0;
                    counters[counterPosition] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
        }
        throw SearchFailedException.INSTANCE;
    }

    /** Reads one digit at rowOffset; returns the index of the best matching pattern. */
    public static int decodeDigit(BitVector row, int[] counters, int rowOffset, int[][] patterns) throws SearchFailedException {
        recordPattern(rowOffset, row, counters);
        float bestVariance = MAX_AVG_VARIANCE;
        int bestMatch = -1;
        for (int i = 0; i < patterns.length; i++) {
            float variance = patternMatchVariance(counters, patterns[i], MAX_INDIVIDUAL_VARIANCE);
            // Starting from MAX_AVG_VARIANCE as the bound, the strict comparison rejects every
            // pattern at or above it and keeps the earlier index on a tie.
            if (variance < bestVariance) {
                bestVariance = variance;
                bestMatch = i;
            }
        }
        if (bestMatch >= 0) {
            return bestMatch;
        }
        throw SearchFailedException.INSTANCE;
    }
}
