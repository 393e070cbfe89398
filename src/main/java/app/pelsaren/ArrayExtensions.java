package app.pelsaren;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

/** Array helpers; hand on to kotlin.collections.ArraysKt. */
public final class ArrayExtensions {
    private ArrayExtensions() {
    }

    /** The transformed bytes joined with no separator. */
    public static String joinToString(byte[] bytes, Function1<? super Byte, ? extends CharSequence> transform) {
        return ArraysKt.joinToString(bytes, "", "", "", -1, "...", transform);
    }
}
