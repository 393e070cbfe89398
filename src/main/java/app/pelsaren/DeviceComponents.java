package app.pelsaren;

/**
 * Data-class hash and toString steps used by WardrobeItem, ConfirmedGameState and RequestEpoch;
 * each hands on to the matching HashUtils step.
 */
public final class DeviceComponents {
    private DeviceComponents() {
    }

    public static int mixString(String value, int result, int factor) {
        return HashUtils.mixString(value, result, factor);
    }

    public static int mixBoolean(boolean value, int result, int factor) {
        return HashUtils.mixBoolean(value, result, factor);
    }

    public static int mixFloat(float value, int result, int factor) {
        return HashUtils.mixFloat(value, result, factor);
    }

    /** Appends the last field value and the closing text, and returns the whole string. */
    public static String finishWithBoolean(StringBuilder builder, boolean value, String end) {
        return HashUtils.endWithBoolean(builder, value, end);
    }

    public static String finishWithLong(StringBuilder builder, long value, String end) {
        return HashUtils.finishWithLong(builder, value, end);
    }
}
