package app.pelsaren;

public final class ThemeSpec extends AbstractCoroutineContextKey {
    public ThemeSpec(int variant) {
        // Variant 1 selects CoroutineDispatcherBase.KEY with DISPATCHER_CAST. Any other variant
        // selects PelsaRenCore.KEY with JOB_CAST.
        super(variant != 1 ? PelsaRenCore.KEY : CoroutineDispatcherBase.KEY, variant != 1 ? TypeCastFunction.JOB_CAST : TypeCastFunction.DISPATCHER_CAST);
    }
}
