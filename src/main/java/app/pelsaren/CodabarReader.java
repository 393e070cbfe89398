/*
 * Decodes a Codabar barcode from one row of pixels. decodeRow first turns the row into alternating
 * run widths in the instance buffers widths and widthCount, starting with a white run. It then
 * tries each bar run as a start character. From an accepted start it decodes characters of seven
 * elements plus a gap with decodeDigit, checks quiet zones and per-category width limits, maps
 * indices through ALPHABET, and returns the text with two end points. Every rejection throws
 * NotFoundException.INSTANCE. decodeRow resets the buffers and resultBuilder on each call, and
 * decodeDigit reads them, so decodeDigit only gives results after decodeRow has filled them.
 */
package app.pelsaren;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Arrays;
import java.util.Map;

public final class CodabarReader extends OneDReader {

    public static final char[] ALPHABET = "0123456789-$:/.+ABCD".toCharArray();

    /**
     * These represent the encodings of characters, as patterns of wide and narrow bars.
     * The 7 least-significant bits of each int correspond to the pattern of wide and narrow,
     * with 1s representing "wide" and 0s representing narrow.
     */
    public static final int[] CHARACTER_ENCODINGS = new int[] {
        0x003, 0x006, 0x009, 0x060, 0x012, 0x042, 0x021, 0x024, 0x030, 0x048, // 0-9

        0x00c, 0x018, 0x045, 0x051, 0x054, 0x015, 0x01A, 0x029, 0x00B, 0x00E, // -$:/.+ABCD
    };

    // results of this length or shorter (including start and stop characters) are rejected
    private static final int MIN_CHARACTER_LENGTH = 3;

    // start/end patterns
    public static final char[] STARTEND_ENCODING = new char[] {'A', 'B', 'C', 'D'};

    /**
     * Holds ALPHABET indices stored as chars while decoding, and only holds readable text after
     * the translation step near the end of decodeRow.
     */
    public final StringBuilder resultBuilder = new StringBuilder(20);
    /**
     * Run lengths of the row: even indices are white runs and odd indices are bar runs, because
     * counting starts at the first clear bit.
     */
    public int[] widths = new int[80];
    public int widthCount = 0;

    @Override
    public ResourceEntry decodeRow(int rowNumber, BitVector row, Map hints)
            throws NotFoundException {
        Arrays.fill(widths, 0);
        widthCount = 0;
        // Starting at the first clear bit makes widths[0] a white run, so bars always land on odd
        // indices; a row with no clear bit has nothing to scan.
        int offset = row.nextClearBit(0);
        int end = row.size;
        if (offset >= end) {
            throw NotFoundException.INSTANCE;
        }

        boolean isWhite = true;

        int counter = 0;
        while (offset < end) {
            // getBit is true for a set bit, so the run grows while the pixel matches the colour
            // being counted; a change stores the run and starts a new one of length 1.
            if (row.getBit(offset) != isWhite) {
                counter++;
            } else {
                appendWidth(counter);
                isWhite = !isWhite;
                counter = 1;
            }
            offset++;
        }
        // Flushes the last run, which the loop never stores itself.
        appendWidth(counter);

        // Only odd indices are tried, since a character must start on a bar.
        for (int i = 1; i < widthCount; i += 2) {
            int charOffset = decodeDigit(i);
            if (charOffset != -1 && contains(STARTEND_ENCODING, ALPHABET[charOffset])) { // sequence of the Start or End characters
                // Look for whitespace before the start character.
                int startWidthsSum = 0;
                // Width of the candidate character's seven elements, used to judge the quiet zone
                // in front of it.
                for (int k = i; k < i + 7; k++) {
                    startWidthsSum += widths[k];
                }

                // The space before the start must be at least half the character width, e.g. a
                // character summing 40 needs a preceding space of 20 or more; at index 1 the
                // preceding run is the row's leading white and is accepted as is.
                if (i == 1 || widths[i - 1] >= startWidthsSum / 2) {
                    int nextStart = i;

                    resultBuilder.setLength(0);

                    // Each character spans 8 runs, its seven elements and one gap, so nextStart
                    // steps by 8. A position that fails to decode aborts the whole row rather than
                    // moving on to the next candidate. The loop stops after a second start/stop
                    // character or when the runs are used up.
                    do {
                        charOffset = decodeDigit(nextStart);
                        if (charOffset == -1) {
                            throw NotFoundException.INSTANCE;
                        }
                        resultBuilder.append((char) charOffset);
                        nextStart += 8;
                        if (resultBuilder.length() > 1 && contains(STARTEND_ENCODING, ALPHABET[charOffset])) {
                            break;
                        }
                    } while (nextStart < widthCount);

                    // every character has a trailing space.
                    // in case end has reached, the last (trailing space) belongs to the margin instead.

                    int nextEndWidthsSum = 0;
                    // Sums the seven elements of the last decoded character, widths[nextStart-8]
                    // to widths[nextStart-2]; widths[nextStart-1] is the gap after it.
                    for (int k = -8; k < -1; k++) {
                        nextEndWidthsSum += widths[nextStart + k];
                    }
                    // Unless the row ended, the gap after the stop character must be at least half
                    // that character's width, mirroring the quiet zone checked before the start.
                    if (nextStart < widthCount && widths[nextStart - 1] < nextEndWidthsSum / 2) {
                        throw NotFoundException.INSTANCE;
                    }

                    // Sum up the widths per category: narrow bar, narrow space, wide bar, wide space
                    int[] sizes = new int[] { 0, 0, 0, 0 };
                    int[] counts = new int[] { 0, 0, 0, 0 };

                    int lastChar = resultBuilder.length() - 1;
                    int pos = i;
                    for (int j = 0; /* nothing */; j++) {
                        int pattern = CHARACTER_ENCODINGS[resultBuilder.charAt(j)];
                        // check one character
                        for (int k = 6; k >= 0; k--) {
                            // With pos on a bar, even k is a bar and odd k a space, and the
                            // pattern's lowest bit belongs to element 6, so walking k downward
                            // while shifting pairs each element with its bit; the index is 0
                            // narrow bar, 1 narrow space, 2 wide bar, 3 wide space.
                            int category = (k & 1) + ((pattern & 1) << 1);
                            sizes[category] += widths[pos + k];
                            counts[category]++;
                            pattern >>= 1;
                        }
                        // lastChar is the last decoded character, so every character of the result
                        // is sampled; the check loop below walks them the same way.
                        if (j >= lastChar) {
                            break;
                        }
                        // shift pos to the next character
                        pos += 8;
                    }
                    float[] maxes = new float[4];
                    float[] mins = new float[4];
                    for (int k = 0; k < 2; k++) {
                        mins[k] = 0.0f; // narrow elements have no lower bound
                        float narrowAverage = (float) sizes[k] / counts[k];
                        float wideSize = sizes[k + 2];
                        float wideCount = counts[k + 2];
                        // narrow and wide elements are separated halfway between their averages
                        maxes[k] = mins[k + 2] = (wideSize / wideCount + narrowAverage) / 2.0f;
                        // Wide elements may reach about twice the wide average plus slack: with
                        // narrow bars summing 20 over 10 and wide bars 24 over 4, the split is (6
                        // + 2) / 2 = 4 and the wide limit (48 + 1.5) / 4 = 12.375.
                        maxes[k + 2] = (wideSize * 2.0f + 1.5f) / wideCount;
                    }

                    // check
                    pos = i;
                    for (int j = 0; /* nothing */; j++) {
                        int pattern = CHARACTER_ENCODINGS[resultBuilder.charAt(j)];
                        // check one character
                        for (int k = 6; k >= 0; k--) {
                            int category = (k & 1) + ((pattern & 1) << 1);
                            float v = widths[pos + k];
                            // Any element outside its category's range rejects the whole row.
                            if (v < mins[category] || v > maxes[category]) {
                                throw NotFoundException.INSTANCE;
                            }
                            pattern >>= 1;
                        }
                        if (j >= lastChar) {
                            break;
                        }
                        // shift pos to the next character
                        pos += 8;
                    }

                    // translate the decoded offsets into characters
                    for (int j = 0; j < resultBuilder.length(); j++) {
                        resultBuilder.setCharAt(j, ALPHABET[resultBuilder.charAt(j)]);
                    }

                    if (!contains(STARTEND_ENCODING, resultBuilder.charAt(0))) {
                        // no /ABCD/ sequence at beginning
                        throw NotFoundException.INSTANCE;
                    }

                    if (!contains(STARTEND_ENCODING, resultBuilder.charAt(resultBuilder.length() - 1))) {
                        // no /ABCD/ sequence at end
                        throw NotFoundException.INSTANCE;
                    }

                    // check if a long enough string is contained
                    if (resultBuilder.length() <= MIN_CHARACTER_LENGTH) {
                        // The count includes start and stop, so at least two data characters are
                        // needed: A12B (length 4) passes, A1B (length 3) fails.
                        throw NotFoundException.INSTANCE;
                    }

                    // Presence of the RETURN_CODABAR_START_END key alone keeps the start and stop
                    // characters; its value is not read.
                    if (hints == null || !hints.containsKey(DecodeHintType.RETURN_CODABAR_START_END)) {
                        resultBuilder.deleteCharAt(resultBuilder.length() - 1);
                        resultBuilder.deleteCharAt(0);
                    }

                    int runningCount = 0;
                    // left is the summed width of all runs before the start bar, counted from the
                    // first clear bit where the run list begins.
                    for (int k = 0; k < i; k++) {
                        runningCount += widths[k];
                    }
                    float left = runningCount;
                    // right adds every run up to the stop character's last element, leaving out
                    // the gap after it.
                    for (int k = i; k < nextStart - 1; k++) {
                        runningCount += widths[k];
                    }
                    float right = runningCount;
                    Observer[] resultPoints = new Observer[] { new Observer(left, rowNumber), new Observer(right, rowNumber) };

                    return new ResourceEntry(
                            resultBuilder.toString(),
                            null,
                            resultPoints,
                            BarcodeFormat.CODABAR);
                }
            }
        }
        throw NotFoundException.INSTANCE;
    }

    /**
     * Linear scan; a null array yields false.
     */
    public static boolean contains(char[] array, char key) {
        if (array != null) {
            for (char c : array) {
                if (c == key) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stores item at pos and returns a doubled copy once no slot is left for the next append, e.g.
     * writing index 79 of an 80-slot array returns a 160-slot copy; callers must keep the returned
     * array.
     */
    private int[] appendWidth(int[] widths, int pos, int item) {
        widths[pos] = item;
        pos++;
        if (pos >= widths.length) {
            int[] temp = new int[pos << 1];
            System.arraycopy(widths, 0, temp, 0, pos);
            return temp;
        }
        return widths;
    }

    private void appendWidth(int width) {
        this.widths = appendWidth(this.widths, this.widthCount, width);
        this.widthCount++;
    }

    // Assumes that widths[position] is a bar.
    public final int decodeDigit(int position) {
        final int length = 7;
        // Needs the seven elements plus one further run, so a character ending on the last run is
        // never decoded.
        if (position + length >= widthCount) {
            return -1;
        }
        int[] widths = this.widths;

        int minBar = Integer.MAX_VALUE;
        int maxBar = 0;
        for (int j = position; j < position + length; j += 2) {
            int currentCounter = widths[j];
            if (currentCounter < minBar) {
                minBar = currentCounter;
            }
            if (currentCounter > maxBar) {
                maxBar = currentCounter;
            }
        }
        // Bars and spaces get separate thresholds halfway between their narrowest and widest, e.g.
        // bar runs 2, 2, 6, 2 give (2 + 6) / 2 = 4, so only the 6 counts as wide; if all bars are
        // equal none exceeds the threshold and all read as narrow.
        int thresholdBar = (minBar + maxBar) / 2;

        int minSpace = Integer.MAX_VALUE;
        int maxSpace = 0;
        for (int j = position + 1; j < position + length; j += 2) {
            int currentCounter = widths[j];
            if (currentCounter < minSpace) {
                minSpace = currentCounter;
            }
            if (currentCounter > maxSpace) {
                maxSpace = currentCounter;
            }
        }
        int thresholdSpace = (minSpace + maxSpace) / 2;

        // The first element sets bit 6 and the seventh sets bit 0, matching the seven-bit layout
        // of CHARACTER_ENCODINGS.
        int bitmask = 1 << length;
        int pattern = 0;
        for (int i = 0; i < length; i++) {
            int threshold = (i & 1) == 0 ? thresholdBar : thresholdSpace;
            bitmask >>= 1;
            if (widths[position + i] > threshold) {
                pattern |= bitmask;
            }
        }

        // Returns the matching ALPHABET index, or -1 when the pattern matches no table entry.
        for (int i = 0; i < CHARACTER_ENCODINGS.length; i++) {
            if (CHARACTER_ENCODINGS[i] == pattern) {
                return i;
            }
        }
        return -1;
    }
}
