/*
 * Decodes the digits of an EAN-13 row after the start guard and recovers the leading digit implied
 * by parity. The left six digits are matched against both L and G patterns. The digits that
 * matched G form a six-bit mask, and its position in the parity table gives the first digit. The
 * middle guard is then located and six right-hand digits are read with L patterns. The method
 * returns the row offset after the last digit read, or throws the shared not-found exception when
 * no table entry equals the mask.
 */
package app.pelsaren;

import com.google.zxing.BarcodeFormat;

public final class Ean13Reader extends ProductCodeReader {
    public static final int[] FIRST_DIGIT_PARITIES = {
        0,
        0xB,
        0xD,
        0xE,
        0x13,
        0x19,
        0x1C,
        0x15,
        0x16,
        0x1A
    };

    /**
     * Scratch widths for the four elements of one digit, filled by decodeDigit and summed to
     * advance the offset; a single reader must not decode two rows at once.
     */
    public final int[] counters = new int[4];

    @Override
    public final BarcodeFormat getFormat() {
        return BarcodeFormat.EAN_13;
    }

    @Override
    public final int decodeMiddle(BitVector row, int[] startGuardRange, StringBuilder resultString) throws SearchFailedException {
        int[] iArr = this.counters;
        iArr[0] = 0;
        iArr[1] = 0;
        iArr[2] = 0;
        iArr[3] = 0;
        int size = row.size;
        int iMax = startGuardRange[1];
        int i = 0;
        // The loop also stops if the offset reaches the row end, which leaves fewer than six
        // digits appended.
        for (int i2 = 0; i2 < 6 && iMax < size; i2++) {
            int iI = ProductCodeReader.decodeDigit(
                    row,
                    iArr,
                    iMax,
                    ProductCodeReader.L_AND_G_PATTERNS
            );
            // Indices 10 to 19 are the G form of the same digit, so %10 yields the digit; for
            // example, index 13 appends '3'.
            resultString.append((char) ('0' + (iI % 10)));
            for (int i3 : iArr) {
                iMax += i3;
            }
            // The first left digit sets bit 5 and the sixth sets bit 0; for example, G matches at
            // i2 = 1 and 3 give 16 + 4 = 20, which no table entry equals, so decoding throws.
            if (iI >= 10) {
                i |= 1 << (5 - i2);
            }
        }
        // The index of the entry equal to the mask is the leading digit, inserted at the front as
        // a character (48 is '0').
        for (int i4 = 0; i4 < 10; i4++) {
            if (i == FIRST_DIGIT_PARITIES[i4]) {
                resultString.insert(
                        0,
                        (char) (i4 + 48)
                );
                // Element 1 of the returned guard range is used as the offset where the right-hand
                // digits start.
                int iMax2 = ProductCodeReader.findGuardPattern(
                        row,
                        iMax,
                        true,
                        ProductCodeReader.MIDDLE_PATTERN,
                        new int[5]
                )[1];
                for (int i5 = 0; i5 < 6 && iMax2 < size; i5++) {
                    int iI2 = ProductCodeReader.decodeDigit(
                            row,
                            iArr,
                            iMax2,
                            ProductCodeReader.L_PATTERNS
                    );
                    // Right-hand digits use only L patterns, so the index is the digit itself and
                    // needs no modulo.
                    resultString.append((char) ('0' + iI2));
                    for (int i6 : iArr) {
                        iMax2 += i6;
                    }
                }
                return iMax2;
            }
        }
        throw BarcodeNotFoundException.INSTANCE;
    }
}
