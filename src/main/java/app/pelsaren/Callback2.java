package app.pelsaren;

/**
 * A small holder merged from several roles: the URL model cache of GlideUrlLoaderWithTimeout
 * (cache, up to 500 URLs), the target a ProviderFactory or DeferredAction2 hands on (target), the
 * typeface host a TypefaceApplier applies to (host), and the route database passed to RouteSelector.
 */
public final class Callback2 {
    public final int kind;
    public final Object target;
    public final Object cache;
    public Object host;

    /** A model cache: equal URLs share the first instance seen. */
    public Callback2() {
        this.kind = 0;
        this.target = null;
        this.cache = new BoundedCache(500);
    }

    public Callback2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.cache = null;
    }
}
