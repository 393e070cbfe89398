/*
 * Decodes one CODE-39 symbol from a single image row. decodeRow slides a nine-run window along the
 * row until toPatternBits gives the start pattern 148 with blank space before it. It then reads
 * nine-run groups with recordPattern and maps each bit mask through patterns to the alphabet until
 * the closing start/stop pattern. After that it checks the blank space after the symbol,
 * optionally verifies and strips the check character, and returns the text with one point at each
 * end of the symbol. counters and decodedChars are per-instance buffers reset on each call, so one
 * reader must not decode two rows at once.
 */
package app.pelsaren;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.Map;

/**
 * Reads CODE-39 barcodes from a single row, optionally verifying a trailing check character.
 */
public final class Code39Reader extends OneDReader {
   

    /**
     * When true, decodeRow treats the last decoded character as a check character, verifies it and
     * removes it.
     */
    public final boolean usingChecksum;
    /**
     * Reused text buffer; decodeRow resets its length to 0 at the start of each call.
     */
    public final StringBuilder decodedChars;
    /**
     * Nine run widths, one for each bar or space of a character.
     */
    public final int[] counters;

    /**
     * Masks in the same order as the alphabet string in decodeRow, so index i matches alphabet
     * character i; the start/stop mask 148 is not among them.
     */
    public static final int[] patterns = {
            0x034, 0x121, 0x061, 0x160, 0x031, 0x130, 0x070, 0x025, 0x124, 0x064, // 0-9
            0x109, 0x049, 0x148, 0x019, 0x118, 0x058, 0x00D, 0x10C, 0x04C, 0x01C, // A-J
            0x103, 0x043, 0x142, 0x013, 0x112, 0x052, 0x007, 0x106, 0x046, 0x016, // K-T
            0x181, 0x0C1, 0x1C0, 0x091, 0x190, 0x0D0, 0x085, 0x184, 0x0C4, 0x0A8, // U-$
            0x0A2, 0x08A, 0x02A // /-%
    };

    /**
     * @param usingCheckDigit If true, treat the last character as a checksum character.
     */
    public Code39Reader(boolean usingCheckDigit) {
        usingChecksum = usingCheckDigit;
        decodedChars = new StringBuilder(20);
        counters = new int[9];
    }

    /**
     * Converts the nine bar and space widths into a bit mask marking the three wide
     * elements, or returns -1 if no such split exists.
     */
    public static int toPatternBits(int[] widths) {
        int numCounters = widths.length;
        // The threshold starts at 0 and each pass raises it to the next larger width, so the runs
        // strictly wider than it count as wide.
        int maximumPossibleShortCounter = 0;
        while (true) {
            int minimumLongCounter = Integer.MAX_VALUE;
            for (int counter : widths) {
                if (counter < minimumLongCounter && counter > maximumPossibleShortCounter) {
                    minimumLongCounter = counter;
                }
            }
            maximumPossibleShortCounter = minimumLongCounter;
            int bitmask = 0;
            int wide = 0;
            int sum = 0;
            for (int i = 0; i < numCounters; i++) {
                int counter = widths[i];
                if (counter > minimumLongCounter) {
                    // Index 0 maps to the highest of the nine bits, so the first run is the
                    // leftmost bit.
                    bitmask |= 1 << (numCounters-1 - i);
                    wide++;
                    sum += counter;
                }
            }

            // Exactly three wide runs are required, and each must be under half their summed
            // width; e.g. widths 1,1,1,1,1,1,3,3,3 give sum 9 with 6 < 9 each, returning 7.
            if (wide == 3) {
                for (int i = 0; wide > 0 && i < numCounters; i++) {
                    int counter = widths[i];
                    if (counter > minimumLongCounter) {
                        wide--;
                        if (2 * counter >= sum) {
                            return -1;
                        }
                    }
                }
                return bitmask;
            }
            // Fewer than three wide runs, including none when no width exceeds the threshold,
            // means no split exists; more than three loops again with a higher threshold.
            if (wide <= 3) {
                return -1;
            }
        }
    }

  

    @Override
    public final ResourceEntry decodeRow(int rowNumber, BitVector row, Map hints)
            throws ReusableException, SearchFailedException {
        final int[] counters = this.counters;
        // Clears the shared buffers left over from any earlier call.
        Arrays.fill(counters, 0);
        final StringBuilder result = decodedChars;
        result.setLength(0);

        // Find the start "*" pattern, which must be preceded by a quiet zone
        int width = row.size;
        // Scanning starts at the first set bit, so the first run counted is made of set bits.
        int rowOffset = row.nextSetBit(0);
        int patternLength = counters.length;
        boolean isWhite = false;
        int counterPosition = 0;
        int patternStart = rowOffset;
        for (int position = rowOffset; position < width; position++) {
            // A bit of the current colour (set while isWhite is false) extends the current run; a
            // change closes it.
            if (row.getBit(position) != isWhite) {
                counters[counterPosition]++;
            } else {
                // When all nine runs are filled, the start pattern must match and the stretch
                // before patternStart, half the window's width long and clamped at 0, must pass
                // isRange; e.g. a window from 100 to 140 checks 80 to 100.
                if (counterPosition == patternLength - 1) {
                    // 148 is the bit pattern of "*"
                    if (toPatternBits(counters) == 148
                            && row.isRange(Math.max(0, patternStart - (position - patternStart) / 2), patternStart)) {
                        // Holds the start pattern's first position and the position just past it.
                        int[] start = {patternStart, position};
                        // Read characters until the closing "*"
                        int nextStart = row.nextSetBit(start[1]);
                        int end = row.size;

                        char decodedChar;
                        int lastStart;
                        do {
                            // Each pass fills counters with the next nine runs from nextStart; a
                            // mask that is not a valid three-wide split aborts the row.
                            recordPattern(nextStart, row, counters);
                            final int pattern = toPatternBits(counters);
                            if (pattern < 0) {
                                throw NotFoundException.INSTANCE;
                            }
                            decodedChar = 0;
                            for (int i = 0; i < 43; i++) {
                                if (patterns[i] == pattern) {
                                    decodedChar = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%".charAt(i);
                                    break;
                                }
                            }
                            // A mask outside the table is accepted only as the start/stop pattern,
                            // which ends the loop.
                            if (decodedChar == 0) {
                                if (pattern != 148) {
                                    throw NotFoundException.INSTANCE;
                                }
                                decodedChar = '*';
                            }
                            result.append(decodedChar);
                            // Moves past the nine runs, then to the next set bit, which skips the
                            // gap between characters.
                            lastStart = nextStart;
                            for (int counter : counters) {
                                nextStart += counter;
                            }
                            nextStart = row.nextSetBit(nextStart);
                        } while (decodedChar != '*');
                        // Drops the trailing '*' appended for the stop pattern.
                        result.setLength(result.length() - 1);

                        int lastPatternSize = 0;
                        for (int counter : counters) {
                            lastPatternSize += counter;
                        }

                        // Require a quiet zone after the closing "*" unless it ends the row
                        if (nextStart != end) {
                            // Gap between the end of the stop pattern and the next set bit; e.g. a
                            // last pattern 40 wide needs a gap of at least 20.
                            int whiteSpaceAfterEnd = nextStart - lastStart - lastPatternSize;
                            // The quiet zone must be at least half the width of the last pattern
                            if (2 * whiteSpaceAfterEnd < lastPatternSize) {
                                throw NotFoundException.INSTANCE;
                            }
                        }

                        if (usingChecksum) {
                            // Remove checksum character
                            final int max = result.length() - 1;
                            final String alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%";
                            int total = 0;
                            // The sum of the alphabet indexes of the data characters, mod 43, must
                            // index the check character; e.g. data "AB" gives 10+11 = 21, so the
                            // check must be 'L'.
                            for (int i = 0; i < max; i++) {
                                total += alphabet.indexOf(result.charAt(i));
                            }
                            if (result.charAt(max) != alphabet.charAt(total % 43)) {
                                // A wrong check character throws from ReusableException.obtain(),
                                // unlike the not-found cases.
                                throw ReusableException.obtain();
                            }
                            result.setLength(max);
                        }

                        // Empty when the symbol held only start and stop patterns, or only a check
                        // character.
                        if (result.length() == 0) {
                            // Almost surely a false positive
                            throw NotFoundException.INSTANCE;
                        }

                        String resultString;
                        resultString = result.toString();

                        // Both points are pattern midpoints; e.g. a start pattern from 100 to 140
                        // puts the left point at 120.
                        float left = (float) (start[1] + start[0]) / 2.0f;
                        float right = lastPatternSize / 2.0f + lastStart;
                        Observer point0 = new Observer(left, rowNumber);
                        Observer point1 = new Observer(right, rowNumber);
                        ResourceEntry result1 = new ResourceEntry(resultString, null,
                                new Observer[]{point0, point1}, BarcodeFormat.CODE_39);
                        return result1;
                    }
                    // No start pattern here, so the first two runs (one set, one clear) are
                    // dropped and the next seven shift down, keeping the window starting on a
                    // set-bit run.
                    patternStart += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, counterPosition - 1);
                    counters[counterPosition - 1] = 0;
                    counters[counterPosition] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                // The bit that changed colour starts the new run, so its count begins at 1.
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
        }
        // Reached the end of the row without finding a start pattern.
        throw NotFoundException.INSTANCE;
    }

}
