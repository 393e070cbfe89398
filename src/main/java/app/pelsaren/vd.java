package app.pelsaren;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

/** Hand-on to kotlin.collections.ArraysKt under the names callers use. */
public final class vd {
    private vd() {
    }

    /** joinToString(separator = "") { transform(it) } */
    public static String s0(byte[] bytes, Function1<? super Byte, ? extends CharSequence> transform) {
        return ArraysKt.joinToString(bytes, "", "", "", -1, "...", transform);
    }

    /** asList */
    public static List<String> g0(String[] elements) {
        return ArraysKt.asList(elements);
    }

    /** plus: the first array followed by the second */
    public static byte[] u0(byte[] first, byte[] second) {
        return ArraysKt.plus(first, second);
    }

    /** copyOfRange(fromIndex, toIndex) */
    public static byte[] l0(int fromIndex, byte[] bytes, int toIndex) {
        return ArraysKt.copyOfRange(bytes, fromIndex, toIndex);
    }
}
