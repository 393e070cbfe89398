package app.pelsaren;

/** Formats a byte as two lowercase hex digits. */
public final class HexByteFormatter extends LambdaBase implements SingleArgCallback {

    /** Formats the byte value as it is. */
    public static final HexByteFormatter SIGNED = new HexByteFormatter(0);

    /** Formats the byte masked to 0..255. */
    public static final HexByteFormatter UNSIGNED = new HexByteFormatter(1);

    /** Shared formatter: narrows to a byte first, so both 255 and -1 print as ff. */
    public static final HexByteFormatter INSTANCE = UNSIGNED;

    public final int mode;

    public HexByteFormatter(int mode) {
        super(1);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object c) {
        // Both modes narrow through byteValue, so inputs outside -128..127 wrap. For example, 256
        // formats as 00.
        switch (mode) {
            case 0:
                return formatHex(((Number) c).byteValue());
            default:
                return formatHex(((Number) c).byteValue());
        }
    }

    /**
     * Mode 1 masks first, so -1 becomes 255 before formatting and prints as ff.
     */
    public final CharSequence formatHex(byte b) {
        switch (mode) {
            case 0:
                return IdGenerator.formatArgs(new Object[]{b}, 1, "%02x", "format(...)");
            default:
                return IdGenerator.formatArgs(new Object[]{b & 0xFF}, 1, "%02x", "format(...)");
        }
    }
}
