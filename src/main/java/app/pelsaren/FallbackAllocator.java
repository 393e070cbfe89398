package app.pelsaren;

/**
 * Allocator used when no allocation mechanism is available: every call fails.
 */
public final class FallbackAllocator extends ObjectAllocator {
    @Override
    public final Object allocateInstance(Class target) {
        throw new UnsupportedOperationException("Cannot allocate " + target + ". Usage of JDK sun.misc.Unsafe is enabled, but it could not be used. Make sure your runtime is configured correctly.");
    }
}
