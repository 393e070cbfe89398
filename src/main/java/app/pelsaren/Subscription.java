package app.pelsaren;

/** A registration (e.g. the wardrobe owner's) that is ended by close(). */
public interface Subscription extends AutoCloseable {
    @Override
    void close();
}
