package app.pelsaren;

/**
 * Helpers for enums kept as int values (ordinal + 1).
 */
public final class EnumSupport {
    private EnumSupport() {}

    /** The values of an enum with count constants: 1 to count in ordinal order. */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
