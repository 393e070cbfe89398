/*
 * Mutable paging state: page number, page size, and loading and exhausted flags.
 */
package app.pelsaren;

public final class FeedState {
    public int page;
    public int pageSize;
    public boolean loading;
    public boolean exhausted;
}
