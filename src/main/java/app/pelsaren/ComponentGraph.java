package app.pelsaren;

/** A pooled graph of four providers with its config, listener and the pool it goes back to. */
public final class ComponentGraph {
    public final ValueProvider first;
    public final ValueProvider second;
    public final ValueProvider third;
    public final ValueProvider fourth;
    public final GraphConfig config;
    public final GraphListener listener;
    public final Matcher2 pool;

    public ComponentGraph(ValueProvider first, ValueProvider second, ValueProvider third, ValueProvider fourth,
            GraphConfig config, GraphListener listener, Matcher2 pool) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.config = config;
        this.listener = listener;
        this.pool = pool;
    }
}
