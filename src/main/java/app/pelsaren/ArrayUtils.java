package app.pelsaren;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

/**
 * kotlin.collections.ArraysKt under the names callers use. copyOfRange and l0 take the start index
 * first; copyRange takes the target offset and range first, then source and target.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static List listOf(Object... elements) {
        return ArraysKt.asList(elements);
    }

    public static Object getOrNull(int index, Object[] array) {
        return ArraysKt.getOrNull(array, index);
    }

    public static byte[] copyOfRange(int fromIndex, byte[] array, int toIndex) {
        return ArraysKt.copyOfRange(array, fromIndex, toIndex);
    }

    public static byte[] l0(int fromIndex, byte[] array, int toIndex) {
        return ArraysKt.copyOfRange(array, fromIndex, toIndex);
    }

    public static byte[] copyRange(int destinationOffset, int startIndex, int endIndex, byte[] source, byte[] destination) {
        return ArraysKt.copyInto(source, destination, destinationOffset, startIndex, endIndex);
    }

    /** The two arrays one after the other (plus). */
    public static byte[] u0(byte[] array, byte[] other) {
        return ArraysKt.plus(array, other);
    }

    public static byte[] concat(byte[] array, byte[] other) {
        return ArraysKt.plus(array, other);
    }

    public static ArrayList filterNotNull(Object[] array) {
        return (ArrayList) ArraysKt.filterNotNullTo(array, new ArrayList());
    }

    public static ArrayList toArrayList(Object[] array) {
        return (ArrayList) ArraysKt.toCollection(array, new ArrayList(array.length));
    }

    public static float max(float[] array) {
        return ArraysKt.maxOrThrow(array);
    }

    /** The bytes formatted one by one with the formatter and joined without separator. */
    public static String joinToString(byte[] bytes, SingleArgCallback formatter) {
        Function1 mapper = formatter::invoke;
        return ArraysKt.joinToString(bytes, "", "", "", -1, "...", mapper);
    }

    public static String toHex(byte[] bytes, SingleArgCallback formatter) {
        return joinToString(bytes, formatter);
    }

    public static String toHexString(byte[] bytes, SingleArgCallback formatter) {
        return joinToString(bytes, formatter);
    }

    public static String encode(byte[] bytes, SingleArgCallback formatter) {
        return joinToString(bytes, formatter);
    }
}
