package app.pelsaren;

/**
 * A request that can run directly or be queued with a priority, and can be cancelled.
 */
public interface RequestHandle {
    void cancel();

    void enqueue(PriorityLevel priorityLevel, Callback callback);

    void execute();

    DataSource getResponse();

    Class getRequestClass();
}
