package app.pelsaren;

/**
 * A stateless Loader. Every session is NoOpModelLoader.INSTANCE, and reset does nothing.
 */
public final class NoOpHandler implements Loader {
    public static final NoOpHandler INSTANCE;

    @Override
    public final ModelLoader createSession(LoadOptions loadOptions) {
        return NoOpModelLoader.INSTANCE;
    }

    @Override
    public final void reset() {
    }

    static {
        NoOpHandler noOpHandler = new NoOpHandler();
        INSTANCE = noOpHandler;
    }
}
