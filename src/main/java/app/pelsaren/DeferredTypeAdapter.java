package app.pelsaren;

import java.io.IOException;

/**
 * Forwards to a delegate that is set later, so adapters for cyclic types can be built.
 */
public final class DeferredTypeAdapter extends qa2 {
    /**
     * Must be assigned once the real adapter exists, and before any read or write.
     */
    public vp2 delegate;

    @Override
    public final Object b(y31 reader) {
        // A read before the delegate is set throws instead of recursing into the cyclic type.
        vp2 adapter = this.delegate;
        if (adapter != null) {
            return adapter.b(reader);
        }
        throw new IllegalStateException("Adapter for type with cyclic dependency has been used before dependency has been resolved");
    }

    @Override
    public final void c(b41 writer, Object value) throws IOException {
        // A write before the delegate is set throws, the same as a read does.
        vp2 adapter = this.delegate;
        if (adapter == null) {
            throw new IllegalStateException("Adapter for type with cyclic dependency has been used before dependency has been resolved");
        }
        adapter.c(writer, value);
    }
}
