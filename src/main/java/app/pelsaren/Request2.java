package app.pelsaren;

/**
 * Request lifecycle: begin, pause, clear, plus state queries and an equivalence check.
 */
public interface Request2 {
    void begin();

    void clear();

    boolean isCancelled();

    boolean isComplete();

    boolean isEquivalentTo(Request2 request);

    boolean isFailed();

    boolean isRunning();

    void pause();
}
