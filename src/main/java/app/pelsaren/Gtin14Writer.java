/*
 * Writes a GTIN-14 element string: the "(01)" label, a leading 9, twelve digits taken from four
 * numeric groups, and a GS1 mod-10 check digit.
 */
package app.pelsaren;

public abstract class Gtin14Writer extends ExpandedFieldDecoder {
    public final void appendGtin14Prefix(StringBuilder sb, int position) {
        sb.append("(01)");
        int length = sb.length();
        sb.append('9');
        appendChecksummedDigits(sb, position, length);
    }

    /**
     * start must point at the first of the 13 digits that the checksum covers, here the 9. Each
     * group is zero-padded to three digits, so 7 becomes "007". Even offsets weigh 3; a sum of 57
     * gives check digit 3, and a sum of 60 gives 0.
     */
    public final void appendChecksummedDigits(StringBuilder sb, int position, int start) {
        for (int group = 0; group < 4; group++) {
            int value = ((DigitEncoder) decoder).extractNumericValue((group * 10) + position, 10);
            if (value / 100 == 0) {
                sb.append('0');
            }
            if (value / 10 == 0) {
                sb.append('0');
            }
            sb.append(value);
        }
        int sum = 0;
        for (int i = 0; i < 13; i++) {
            int digit = sb.charAt(i + start) - '0';
            if ((i & 1) == 0) {
                digit *= 3;
            }
            sum += digit;
        }
        int checkDigit = 10 - (sum % 10);
        sb.append(checkDigit != 10 ? checkDigit : 0);
    }

    public Gtin14Writer(BitVector bitVector) {
        super(bitVector);
    }
}
