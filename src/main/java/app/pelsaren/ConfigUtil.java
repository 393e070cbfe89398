package app.pelsaren;

/**
 * Shared constants of the HTTP code: the empty byte array, under each name its callers use.
 */
public final class ConfigUtil {
    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];
    public static final byte[] EMPTY_BYTES = EMPTY_BYTE_ARRAY;
    public static final byte[] BYTES = EMPTY_BYTE_ARRAY;

    private ConfigUtil() {
    }
}
