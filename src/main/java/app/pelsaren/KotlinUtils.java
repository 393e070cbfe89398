/*
 * Offers Java callers Kotlin null checks, equality, list building and coroutine helpers; each
 * method is one forwarding call, to the Kotlin stdlib or to the app's ResultKt and
 * CoroutineBuilders.
 */
package app.pelsaren;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin runtime checks (kotlin.jvm.internal.Intrinsics) and small stdlib helpers under another
 * name; each member hands on to the kotlin stdlib member.
 */
public final class KotlinUtils {
    private KotlinUtils() {
    }

    /**
     * Throws NullPointerException naming paramName when value is null.
     */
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

    public static List listOf(Object element) {
        return CollectionsKt.listOf(element);
    }

    /**
     * With no elements Kotlin returns an empty list; otherwise a read-only list over the given
     * elements.
     */
    public static List listOf(Object... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static JobSupport supervisorJob() {
        return CoroutineBuilders.supervisorJob();
    }

    /**
     * Passes start and the defaults mask through to CoroutineBuilders.launch unchanged.
     */
    public static JobSupport launch(CoroutineScope scope, Operator context, int start, TwoArgFunction block, int defaults) {
        return CoroutineBuilders.launch(scope, context, start, block, defaults);
    }
}
