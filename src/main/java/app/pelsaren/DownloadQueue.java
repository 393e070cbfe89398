/*
 * Declares a cancellable, copyable collection of Request2 items that can be offered, inserted,
 * removed and queried.
 */
package app.pelsaren;

public interface DownloadQueue {
    boolean offer(Request2 request2);
    void insert(Request2 request2);
    void remove(Request2 request2);
    boolean contains(Request2 request2);
    boolean containsAll(Request2 request2);

    boolean isCancelled();

    DownloadQueue copy();
}
