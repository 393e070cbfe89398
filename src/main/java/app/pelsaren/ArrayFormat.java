package app.pelsaren;

/**
 * Joins a byte array without separators, each byte written by the given formatter (e.g.
 * SwitchFunction.BYTE_HEX_7 for two lowercase hex digits).
 */
public final class ArrayFormat {
    private ArrayFormat() {
    }

    public static String joinToString(byte[] bytes, ir0 format) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append((CharSequence) format.invoke(Byte.valueOf(b)));
        }
        return builder.toString();
    }
}
