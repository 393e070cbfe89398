package app.pelsaren;

/**
 * Runs the game-screen classifier on the bitmap of one captured frame.
 */
public final class StateLoadCoroutine extends ck2 implements mr0 {
    public final CapturedVisionFrame source;

    public StateLoadCoroutine(CapturedVisionFrame capturedVisionFrame, u40 continuation) {
        super(2, continuation);
        this.source = capturedVisionFrame;
    }

    @Override
    public final u40 create(Object obj, u40 continuation) {
        // Each continuation gets a fresh instance, so runs do not share state.
        return new StateLoadCoroutine(this.source, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StateLoadCoroutine) create((s50) obj, (u40) obj2)).invokeSuspend(tq2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        t50 coroutineSingletons = t50.COROUTINE_SUSPENDED;
        s21.i1(obj);
        // Never suspends. The classifier result is returned directly.
        return GameScreenClassifier.ortEnvironment(this.source.bitmap);
    }
}
