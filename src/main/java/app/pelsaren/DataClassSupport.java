package app.pelsaren;

/* Helpers of generated data-class code (hashCode steps, toString endings), as in HashUtils. */
public final class DataClassSupport {
    private DataClassSupport() {
    }

    public static int hashAdd(String value, int h, int multiplier) {
        return (h + value.hashCode()) * multiplier;
    }

    public static String finishString(StringBuilder sb, String value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String finishLong(StringBuilder sb, long value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }
}
