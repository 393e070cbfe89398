package app.pelsaren;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class ConverterHolder {
    public static final ConversionPath defaultRegistry;
    public final pd registry = new pd();
    public final AtomicReference cachedValue = new AtomicReference();

    static {
        // One static default path uses Object for all three types and holds a single step. All
        // instances share it.
        Class cls = Object.class;
        ConversionStep step = new ConversionStep(cls, cls, cls, Collections.emptyList(), new AnalyticsTracker(), null);
        defaultRegistry = new ConversionPath(cls, cls, cls, Collections.singletonList(step), null);
    }
}
