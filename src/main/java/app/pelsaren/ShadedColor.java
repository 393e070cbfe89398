package app.pelsaren;

/** One pooled job: its source provider and the pool it goes back to. */
public final class ShadedColor {
    public final LazyValue source;
    public final Matcher2 pool;

    public ShadedColor(LazyValue source, Matcher2 pool) {
        this.source = source;
        this.pool = pool;
    }
}
