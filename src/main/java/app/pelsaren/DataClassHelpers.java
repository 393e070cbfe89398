package app.pelsaren;

/**
 * Shared steps of generated data-class methods. A hash step adds the field's hash to the running
 * result and multiplies by the factor: (result + hash(field)) * factor.
 */
public final class DataClassHelpers {
    private DataClassHelpers() {
    }

    public static int hashString(String value, int result, int factor) {
        return (result + value.hashCode()) * factor;
    }

    public static int mixString(String value, int result, int factor) {
        return (result + value.hashCode()) * factor;
    }

    public static int addHashCode(Object value, int result, int factor) {
        return (result + value.hashCode()) * factor;
    }

    public static int hashFloat(float value, int result, int factor) {
        return (result + Float.hashCode(value)) * factor;
    }

    public static int hashInt(int value, int result, int factor) {
        return (result + Integer.hashCode(value)) * factor;
    }

    public static int hashBoolean(boolean value, int result, int factor) {
        return (result + Boolean.hashCode(value)) * factor;
    }

    public static int mixBoolean(boolean value, int result, int factor) {
        return (result + Boolean.hashCode(value)) * factor;
    }

    /** Appends the last field value and the closing text, and returns the whole string. */
    public static String finishToString(StringBuilder builder, Object value, String end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }
}
