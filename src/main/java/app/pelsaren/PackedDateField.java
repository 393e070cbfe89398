/*
 * Formats an 84-bit field as text: it appends a GTIN-14 prefix and a padded number, then an
 * optional date group. The date is a packed value from extractNumericValue(68, 16), written as
 * YYMMDD after the suffix label unless it equals 38400. appendDigits and valueFor split a combined
 * value at 100000.
 */
package app.pelsaren;

public final class PackedDateField extends NumberWriter {
    public final String prefix;
    public final String suffix;

    public PackedDateField(BitVector bitVector, String prefix, String suffix) {
        super(bitVector);
        this.suffix = suffix;
        this.prefix = prefix;
    }

    @Override
    public final void appendDigits(StringBuilder buf, int fieldStart) {
        // The quotient by 100000 is written in parentheses after the prefix, while valueFor keeps
        // the remainder. For example, 3200123 writes prefix then 32 here, and valueFor gives 123.
        int i = fieldStart / 100000;
        buf.append('(');
        buf.append(this.prefix);
        buf.append(i);
        buf.append(')');
    }

    @Override
    public final String format() throws DecodeNotFoundException {
        // Any other bit length is rejected with the shared DecodeNotFoundException instance.
        if (((BitVector) this.bits).size != 84) {
            throw DecodeNotFoundException.INSTANCE;
        }
        StringBuilder sb = new StringBuilder();
        appendGtin14Prefix(sb, 8);
        appendPadded(sb, 48, 20);
        int packedDate = ((DigitEncoder) this.decoder).extractNumericValue(68, 16);
        // When the value is 38400, the date group, suffix included, is left out entirely.
        if (packedDate != 38400) {
            sb.append('(');
            sb.append(this.suffix);
            sb.append(')');
            // Packed as (year * 12 + month index) * 32 + day.
            int day = packedDate % 32;
            // For example, 3343 gives day 3343 % 32 = 15, months 104, month 104 % 12 + 1 = 9 and
            // year 8, which prints as 080915.
            int months = packedDate / 32;
            int month = (months % 12) + 1;
            int year = months / 12;
            if (year / 10 == 0) {
                sb.append('0');
            }
            sb.append(year);
            if (month / 10 == 0) {
                sb.append('0');
            }
            sb.append(month);
            if (day / 10 == 0) {
                sb.append('0');
            }
            sb.append(day);
        }
        return sb.toString();
    }

    @Override
    public final int valueFor(int cwVal) {
        return cwVal % 100000;
    }
}
