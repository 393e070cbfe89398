/*
 * Shared stateless factory: create ignores its options and always returns
 * NoOpModelLoader.INSTANCE, and release does nothing.
 */
package app.pelsaren;

public final class NoOpHandler implements ModelLoaderFactory {
    public static final NoOpHandler INSTANCE;

    @Override
    public final ModelLoader create(LoadOptions loadOptions) {
        return NoOpModelLoader.INSTANCE;
    }

    @Override
    public final void release() {
    }

    static {
        NoOpHandler noOpHandler = new NoOpHandler();
        INSTANCE = noOpHandler;
    }
}
