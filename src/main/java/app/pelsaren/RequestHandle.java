/*
 * Contract for a request that can run at once, be queued with a priority and callback, be
 * cancelled, or report its response and class.
 */
package app.pelsaren;

public interface RequestHandle {
    void cancel();

    void enqueue(PriorityLevel priorityLevel, FetchCallback callback);

    void execute();

    DataSource getResponse();

    Class getRequestClass();
}
