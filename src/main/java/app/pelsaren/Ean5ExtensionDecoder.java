/*
 * Decodes a five-digit supplemental extension from one barcode row, starting at the position given
 * in startEnd[1]. Each digit is matched against L and G patterns. The G matches build a 5-bit
 * parity mask, which selects the expected check digit through CHECK_DIGIT_PARITIES, and a weighted
 * sum of the digits must then agree with it. The result holds the digits, two points on the row
 * and, except for 90000, a suggested price. counters and resultBuilder are reset and reused on
 * every call, so one instance decodes one row at a time.
 */
package app.pelsaren;

import com.google.zxing.BarcodeFormat;

import java.util.EnumMap;

/**
 * Decodes the 5-digit EAN-5 supplemental barcode extension used for book prices.
 */
public final class Ean5ExtensionDecoder {
    /**
     * The index is the check digit and the value is the parity mask the digits must show, with bit
     * 4 for the first digit.
     */
    public static final int[] CHECK_DIGIT_PARITIES = {0x18, 0x14, 0x12, 0x11, 0x0C, 0x06, 0x03, 0x0A, 0x09, 0x05};

    public final int[] counters = new int[4];
    public final StringBuilder resultBuilder = new StringBuilder();

    public ResourceEntry decodeExtension(int rowNumber, BitVector row, int[] startEnd) throws DecodeException, SearchFailedException {
        StringBuilder builder = this.resultBuilder;
        builder.setLength(0);
        int[] counters = this.counters;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int size = row.size;
        int position = startEnd[1];
        int checkParity = 0;

        for (int digitIndex = 0; digitIndex < 5 && position < size; digitIndex++) {
            int bestMatch = ProductCodeReader.decodeDigit(row, counters, position, ProductCodeReader.L_AND_G_PATTERNS);
            // bestMatch 0–9 is an L pattern and 10–19 is the same digit in G; % 10 gives the digit
            // itself.
            builder.append((char) ('0' + bestMatch % 10));

            for (int count : counters) {
                position += count;
            }

            if (bestMatch >= 10) {
                // For example, if the first two digits are G and the rest L, the mask is 0x18
                // (bits 4 and 3), which selects check digit 0.
                checkParity |= 1 << (4 - digitIndex);
            }

            if (digitIndex != 4) {
                // Steps past the separator: finds the next bar, then the first space after it,
                // where the next digit starts; this is skipped after the last digit.
                position = row.nextClearBit(row.nextSetBit(position));
            }
        }

        // Fewer than five digits means the row ended before the extension was complete.
        if (builder.length() != 5) {
            throw DecodeException.FORMAT_ERROR;
        }

        for (int checkDigit = 0; checkDigit < 10; checkDigit++) {
            if (checkParity != CHECK_DIGIT_PARITIES[checkDigit]) {
                continue;
            }

            String input = builder.toString();
            int length = input.length();
            int checksum = 0;

            // Digits at indices 3 and 1 are summed and tripled, then indices 4, 2 and 0 are added,
            // and the total is tripled again below.
            for (int it = length - 2; it >= 0; it -= 2) {
                int offset = input.charAt(it) - '0';
                checksum += offset;
            }

            checksum *= 3;
            for (int it = length - 1; it >= 0; it -= 2) {
                int offset = input.charAt(it) - '0';
                checksum += offset;
            }

            // Example "52495": 9 + 2 = 11, 11 × 3 = 33, 33 + 5 + 4 + 5 = 47, 47 × 3 = 141, and 141
            // % 10 = 1, so the parity mask must be 0x14.
            if ((checksum * 3) % 10 != checkDigit) {
                throw DecodeException.FORMAT_ERROR;
            }

            String value = builder.toString();
            EnumMap map;
            if (value.length() == 5) {
                String currency = "";
                char symbol = value.charAt(0);
                if (symbol == '0') {
                    currency = "£";
                } else if (symbol == '5') {
                    currency = "$";
                }

                // The special codes all start with '9'; any other value is read as a price.
                String price;
                switch (value) {
                    case "90000":
                        price = null;
                        break;
                    case "99991":
                        price = "0.00";
                        break;
                    case "99990":
                        price = "Used";
                        break;
                    default:
                        // For example, "52495" gives currency "$" and amount 2495, so the price is
                        // "$24.95"; a leading digit other than 0 or 5 gives no symbol.
                        int amount = Integer.parseInt(value.substring(1));
                        String dollars = String.valueOf(amount / 100);
                        int cents = amount % 100;
                        String centsString = cents < 10 ? "0" + cents : String.valueOf(cents);
                        price = currency + dollars + "." + centsString;
                        break;
                }

                map = null;
                // 90000 gives a null price, so no metadata is attached to the result.
                if (price != null) {
                    map = new EnumMap<>(ResultMetadataType.class);
                    map.put(ResultMetadataType.SUGGESTED_PRICE, price);
                }
            } else {
                map = null;
            }

            // The points mark the middle of the startEnd range and the position where the scan
            // stopped, both on this row.
            ResourceEntry result = new ResourceEntry(
                value,
                null,
                new Observer[]{
                    new Observer((startEnd[0] + startEnd[1]) / 2.0F, (float) rowNumber),
                    new Observer((float) position, (float) rowNumber)
                },
                BarcodeFormat.UPC_EAN_EXTENSION
            );

            if (map != null) {
                result.mergeValues(map);
            }

            return result;
        }

        // Reached when the parity mask matches no entry in the table.
        throw DecodeException.FORMAT_ERROR;
    }
}
