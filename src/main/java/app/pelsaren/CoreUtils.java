/*
 * Groups two sets of delegating helpers: Kotlin null, equality and ordering checks with the
 * coroutine launch entry, and gson's Type utilities that canonicalize, print, compare and unwrap
 * reflective types. The only state is the shared empty Type array.
 */
package app.pelsaren;

import com.google.gson.internal.$Gson$Types;
import java.lang.reflect.Type;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin runtime checks (kotlin.jvm.internal.Intrinsics) and small stdlib helpers under another
 * name; each member hands on to the kotlin stdlib member.
 * Also the gson type helpers ($Gson$Types) used by the reflective type classes.
 */
public final class CoreUtils {
    private CoreUtils() {
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /**
     * Nulls sort before any non-null value, so compareValues(null, 1) is negative and
     * compareValues(null, null) is 0.
     */
    public static int compareValues(Comparable a, Comparable b) {
        return ComparisonsKt.compareValues(a, b);
    }

    public static JobSupport launch(CoroutineScope scope, Operator context, int start, TwoArgFunction block, int defaults) {
        return CoroutineBuilders.launch(scope, context, start, block, defaults);
    }

    /**
     * A shared zero-length array, so an empty Type[] can be returned without allocating one each
     * time.
     */
    public static final Type[] EMPTY_TYPES = new Type[0];

    public static Type canonicalize(Type type) {
        return $Gson$Types.canonicalize(type);
    }

    public static String typeToString(Type type) {
        return $Gson$Types.typeToString(type);
    }

    public static Class getRawType(Type type) {
        return $Gson$Types.getRawType(type);
    }

    public static boolean typesEqual(Type a, Type b) {
        return $Gson$Types.equals(a, b);
    }

    /**
     * Calls the same gson method as typesEqual, so the two give identical answers for any pair.
     */
    public static boolean typeEquals(Type a, Type b) {
        return $Gson$Types.equals(a, b);
    }

    /** Type arguments may not be primitive classes. */
    public static void checkNotPrimitive(Type type) {
        // Only a plain Class is checked: any Type that is not a Class passes, and int.class throws
        // while Integer.class passes.
        if ((type instanceof Class) && ((Class) type).isPrimitive()) {
            throw new IllegalArgumentException();
        }
    }
}
