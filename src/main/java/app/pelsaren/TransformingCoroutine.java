/*
 * Coroutine that implements Transformer by returning whatever awaitResult yields for the given
 * continuation.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public class TransformingCoroutine extends AbstractCoroutine implements Transformer {
    public TransformingCoroutine(Operator operator, boolean z) {
        super(operator, z);
    }

    @Override
    public final Object transform(Continuation continuation) {
        Object result = awaitResult(continuation);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }
}
