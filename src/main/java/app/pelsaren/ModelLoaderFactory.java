package app.pelsaren;

/**
 * Makes the ModelLoader for one model/data class pair; multiFactory gives the loaders of other
 * pairs it builds on.
 */
public interface ModelLoaderFactory {
    ModelLoader create(LoadOptions multiFactory);

    /** Frees what create() set up when the factory is replaced or removed. */
    void release();
}
