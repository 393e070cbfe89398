/*
 * Abstract writer that appends a decoded number to a StringBuilder: first the digits written by
 * appendDigits, then a zero-padded value from valueFor, with both methods supplied by subclasses.
 */
package app.pelsaren;

public abstract class NumberWriter extends Gtin14Writer {
    public abstract void appendDigits(StringBuilder sb, int i);

    public abstract int valueFor(int i);

    public final void appendPadded(StringBuilder sb, int i, int i2) {
        // decoder must be a DigitEncoder, because it is cast here before the raw number is
        // extracted with i and i2.
        int raw = ((DigitEncoder) decoder).extractNumericValue(i, i2);
        appendDigits(sb, raw);
        int valueFor = valueFor(raw);
        // Left-pads the value with zeros to six digits.
        int i3 = 100000;
        // Example: a valueFor of 42 gets zeros at 100000, 10000, 1000 and 100, then 42, giving
        // 000042; a value of 100000 or more gets no zeros.
        for (int i4 = 0; i4 < 5; i4++) {
            if (valueFor / i3 == 0) {
                sb.append('0');
            }
            i3 /= 10;
        }
        sb.append(valueFor);
    }

    public NumberWriter(BitVector source) {
        super(source);
    }
}
