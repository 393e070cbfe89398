package app.pelsaren;

/**
 * Merged helpers: creating and intercepting coroutines of the machinery, saving the thread state of
 * an undispatched withContext, and float rounding.
 */
public final class CoroutineDelay {
    private CoroutineDelay() {
    }

    public static Continuation createCoroutine(Object receiver, Continuation completion, TwoArgFunction block) {
        return CoroutineIntrinsics.createCoroutine(receiver, completion, block);
    }

    public static Continuation intercepted(Continuation continuation) {
        return CoroutineIntrinsics.intercepted(continuation);
    }

    /**
     * When continuation runs inside an undispatched withContext (context holds UndispatchedKey),
     * the nearest such coroutine up the completion chain keeps oldState to restore; it is returned.
     */
    public static ScopedContinuation updateThreadContext(Continuation continuation, Operator context, Object oldState) {
        if (!(continuation instanceof ContinuationImpl) || context.evaluate(UndispatchedKey.INSTANCE) == null) {
            return null;
        }
        Continuation current = continuation;
        while (current instanceof ContinuationImpl) {
            current = ((ContinuationImpl) current).getCompletion();
            if (current instanceof ScopedContinuation) {
                ((ScopedContinuation) current).setThreadLocalContext(context, oldState);
                return (ScopedContinuation) current;
            }
        }
        return null;
    }

    public static int roundToInt(float value) {
        return kotlin.math.MathKt.roundToInt(value);
    }

    public static int roundToInt(double value) {
        return kotlin.math.MathKt.roundToInt(value);
    }
}
