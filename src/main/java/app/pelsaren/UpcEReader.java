/*
 * Decodes UPC-E barcodes from one row of bars as a ProductCodeReader subclass. decodeMiddle reads
 * six digits and records which of them matched an index of 10 or more as a 6-bit mask. It then
 * looks that mask up in parityPatterns to get a leading and a trailing digit. checkChecksum
 * expands the resulting value to twelve digits before handing it to the inherited checksum check.
 */
package app.pelsaren;

import com.google.zxing.BarcodeFormat;

public final class UpcEReader extends ProductCodeReader {
    public static final int[] endPattern = {1, 1, 1, 1, 1, 1};
    public static final int[][] parityPatterns = {new int[]{56, 52, 50, 49, 44, 38, 35, 42, 41, 37}, new int[]{7, 11, 13, 14, 19, 25, 28, 21, 22, 26}};
    /**
     * Scratch widths for one digit, shared across calls and zeroed at the start of decodeMiddle,
     * so one instance must not decode two rows at once.
     */
    public final int[] counters = new int[4];

    @Override
    public final int[] decodeEnd(int rowNumber, BitVector row) throws SearchFailedException {
        // Looks for an end guard of six equal-width elements, using freshly allocated scratch
        // counters.
        return ProductCodeReader.findGuardPattern(row, rowNumber, true, UpcEReader.endPattern, new int[6]);
    }

    @Override
    public final int decodeMiddle(BitVector row, int[] startGuardRange, StringBuilder result) throws SearchFailedException {
        int[] counters = this.counters;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int end = row.size;
        int rowOffset = startGuardRange[1];
        int checkParity = 0;
        // Stops early if the row runs out, leaving fewer than six digits; the mask lookup then
        // decides whether decoding fails.
        for (int x = 0; x < 6 && rowOffset < end; x++) {
            int bestMatch = ProductCodeReader.decodeDigit(row, counters, rowOffset, ProductCodeReader.L_AND_G_PATTERNS);
            // bestMatch % 10 gives the digit, and adding 48 turns it into its ASCII character.
            result.append((char) ((bestMatch % 10) + 48));
            for (int counter : counters) {
                rowOffset += counter;
            }
            if (bestMatch >= 10) {
                // Digit x sets bit 5 - x, so the first digit is the high bit. For example, matches
                // of 10 or more at digits 0 and 2 give 32 | 8 = 40.
                checkParity |= 1 << (5 - x);
            }
        }
        for (int k = 0; k <= 1; k++) {
            for (int c = 0; c < 10; c++) {
                // Row k gives the prepended digit and column c the appended digit. A mask found in
                // neither row throws CodeNotFoundException.
                if (checkParity == parityPatterns[k][c]) {
                    result.insert(0, (char) (k + 48));
                    result.append((char) (c + 48));
                    return rowOffset;
                }
            }
        }
        throw CodeNotFoundException.INSTANCE;
    }

    @Override
    public final BarcodeFormat getFormat() {
        return BarcodeFormat.UPC_E;
    }

    @Override
    public final boolean checkChecksum(String valueNum) throws PreallocatedException {
        char[] narrowLineCopy = new char[6];
        // Characters 1 to 6 are the compressed digits, and the sixth chooses how zeros are
        // reinserted.
        valueNum.getChars(1, 7, narrowLineCopy, 0);
        StringBuilder upca = new StringBuilder(12);
        upca.append(valueNum.charAt(0));
        char lastChar = narrowLineCopy[5];
        switch (lastChar) {
            case '0':
            case '1':
            case '2':
                upca.append(narrowLineCopy, 0, 2);
                upca.append(lastChar);
                upca.append("0000");
                upca.append(narrowLineCopy, 2, 3);
                break;
            case '3':
                upca.append(narrowLineCopy, 0, 3);
                upca.append("00000");
                upca.append(narrowLineCopy, 3, 2);
                break;
            case '4':
                upca.append(narrowLineCopy, 0, 4);
                upca.append("00000");
                upca.append(narrowLineCopy[4]);
                break;
            // Example: for "01234565" the digits are 123456 and the last is 6. The result is 0,
            // then 12345, then 0000, then 6, then check digit 5, giving 012345000065.
            default:
                upca.append(narrowLineCopy, 0, 5);
                upca.append("0000");
                upca.append(lastChar);
                break;
        }
        if (valueNum.length() >= 8) {
            upca.append(valueNum.charAt(7));
        }
        return super.checkChecksum(upca.toString());
    }
}
