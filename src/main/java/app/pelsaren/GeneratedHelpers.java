package app.pelsaren;

/* Helpers of generated data-class code (hashCode steps, string building), as in HashUtils. */
public final class GeneratedHelpers {
    private GeneratedHelpers() {
    }

    public static int hashLong(long value, int h, int multiplier) {
        return (h + Long.hashCode(value)) * multiplier;
    }

    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
