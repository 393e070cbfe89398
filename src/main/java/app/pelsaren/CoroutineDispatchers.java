package app.pelsaren;

/** The dispatchers under the names blocking callers use: background work on IO, the rest on Default. */
public final class CoroutineDispatchers {
    public static final CoroutineDispatcherBase backgroundDispatcher = Dispatchers.IO;
    public static final CoroutineDispatcherBase defaultDispatcher = Dispatchers.Default;

    private CoroutineDispatchers() {
    }
}
