package app.pelsaren;

import java.util.concurrent.CancellationException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin runtime checks (kotlin.jvm.internal.Intrinsics) and small stdlib helpers under another
 * name; each member hands on to the kotlin stdlib member.
 */
public final class HardcodedClickAction {
    private HardcodedClickAction() {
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

    public static JobSupport launch(CoroutineScope scope, Operator context, int start, TwoArgFunction block, int defaults) {
        return CoroutineBuilders.launch(scope, context, start, block, defaults);
    }

    public static ContextCoroutineScope createScope(Operator context) {
        return CoroutineBuilders.scope(context);
    }

    public static void cancelScope(CoroutineScope scope) {
        // CoroutineScope.cancel(): cancels the job of the scope, which must have one.
        BaseTypeMarker job = scope.getCoroutineContext().evaluate(ContextKeys.JOB);
        if (job == null) {
            throw new IllegalStateException("Scope cannot be cancelled because it does not have a job: " + scope);
        }
        ((JobSupport) job).cancel((CancellationException) null);
    }
}
