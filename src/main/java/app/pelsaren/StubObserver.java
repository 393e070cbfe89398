package app.pelsaren;

/**
 * Base for observers that handle every range change as a full change.
 */
public abstract class StubObserver extends x02 {
    /**
     * Every range notification collapses into a(), so positions, counts and payloads are ignored.
     */
    @Override
    public final void e(int positionStart, int itemCount) {
        a();
    }

    @Override
    public final void b(int positionStart, int itemCount, Object payload) {
        a();
    }

    @Override
    public final void c(int positionStart, int itemCount) {
        a();
    }

    @Override
    public final void d(int positionStart, int itemCount) {
        a();
    }

}
