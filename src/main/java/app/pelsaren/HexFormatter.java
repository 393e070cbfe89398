/*
 * Turns a number into a two-digit lowercase hex string; three shared instances exist, and every
 * kind formats the same way, with the "%02x" pattern through IdGenerator.format.
 */
package app.pelsaren;

public final class HexFormatter extends r41 implements ir0 {
    public static final HexFormatter BYTE_HEX;
    public static final HexFormatter BYTE_HEX_ALT;
    public static final HexFormatter BYTE_HEX_EXTRA;
    public final int kind;

    static {
        BYTE_HEX = new HexFormatter(0);
        BYTE_HEX_ALT = new HexFormatter(1);
        BYTE_HEX_EXTRA = new HexFormatter(2);
    }

    public HexFormatter(int i) {
        super(1);
        this.kind = i;
    }

    public final CharSequence formatByte(byte b) {
        switch (kind) {
            case 0:
                return IdGenerator.format(new Object[]{b}, 1, "%02x", "format(...)");
            case 1:
                return IdGenerator.format(new Object[]{b}, 1, "%02x", "format(...)");
            default:
                return IdGenerator.format(new Object[]{b}, 1, "%02x", "format(...)");
        }
    }

    @Override
    public final Object invoke(Object input) {
        switch (kind) {
            case 0:
                // byteValue narrows the input first, so 200 becomes -56 and 256 becomes 0 before
                // formatting.
                return this.formatByte(((Number) input).byteValue());
            case 1:
                return this.formatByte(((Number) input).byteValue());
            default:
                return this.formatByte(((Number) input).byteValue());
        }
    }
}
