package app.pelsaren;

/** View-type handling of the wrapped adapters: each adapter keeps its own view types. */
public final class IsolatedViewTypeStorage {
}
