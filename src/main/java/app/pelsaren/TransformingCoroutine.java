package app.pelsaren;

public class TransformingCoroutine extends CoroutineBase implements Transformer {
    public TransformingCoroutine(Operator operator, boolean z) {
        super(operator, z);
    }

    @Override
    public final Object transform(ContinuationBase continuation) {
        Object result = awaitResult(continuation);
        SuspendMarker coroutineSingletons = SuspendMarker.COROUTINE_SUSPENDED;
        return result;
    }
}
