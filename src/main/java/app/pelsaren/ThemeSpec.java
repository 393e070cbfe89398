package app.pelsaren;

public final class ThemeSpec extends AbstractCoroutineContextKey {
    public ThemeSpec(int variant) {
        // Variant 1 (CloseableKeyBase) keys under CoroutineDispatcherBase.Companion; any other variant
        // (CoroutineDispatcherBase) keys under the interceptor key.
        super(variant != 1 ? ContextKeys.INTERCEPTOR : CoroutineDispatcherBase.Companion, variant != 1 ? TypeCastFunction.DISPATCHER_CAST : TypeCastFunction.CLOSEABLE_KEY_CAST);
    }
}
