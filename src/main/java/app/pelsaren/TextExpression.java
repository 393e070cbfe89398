/*
 * Formats a bit vector of exactly 60 bits as text; any other size throws FormatException. It
 * appends a prefix from appendPrefix with 5, then a padded field from appendPadded with 45 and 15.
 */
package app.pelsaren;

public abstract class TextExpression extends NumberWriter {
    @Override
    public final String format() throws FormatException {
        if (((BitVector) this.bits).size != 60) {
            throw FormatException.INSTANCE;
        }
        StringBuilder sb = new StringBuilder();
        appendPrefix(sb, 5);
        appendPadded(sb, 45, 15);
        return sb.toString();
    }

    public TextExpression(BitVector bitVector) {
        super(bitVector);
    }
}
