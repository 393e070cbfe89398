/*
 * A single-argument function whose kind chooses between formatting a number's byte value as hex
 * and doing nothing.
 */
package app.pelsaren;

public final class ByteHexFormatter extends r41 implements ir0 {
    public static final ByteHexFormatter HEX_FORMATTER;
    public static final ByteHexFormatter NO_OP;
    public final int kind;

    public ByteHexFormatter(int i) {
        super(1);
        this.kind = i;
    }

    @Override
    public final Object invoke(Object p1) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                // With %02x a Byte prints as two lowercase hex digits in two's complement: 10
                // gives 0a, and 255 truncates to byte -1, which prints as ff.
                return cd2.u(new Object[]{((Number) p1).byteValue()}, 1, "%02x", "format(...)");
            // Kind 1, and any other kind, ignores the argument and returns tq2.a.
            default:
                return tq2.a;
        }
    }

    static {
        ByteHexFormatter hexFormatter = new ByteHexFormatter(0);
        HEX_FORMATTER = hexFormatter;
        ByteHexFormatter noOp = new ByteHexFormatter(1);
        NO_OP = noOp;
    }
}
