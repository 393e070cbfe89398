package app.pelsaren;

public final class HexByteFormatter extends LambdaBase implements SingleArgCallback {
    public static final HexByteFormatter INSTANCE = new HexByteFormatter(1);

    public HexByteFormatter(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj) {
        // Narrows to a byte first, so both 255 and -1 print as ff.
        return IdGenerator.formatArgs(new Object[]{Byte.valueOf(((Number) obj).byteValue())}, 1, "%02x", "format(...)");
    }
}
