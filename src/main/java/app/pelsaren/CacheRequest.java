package app.pelsaren;

/**
 * A cache write in progress; a abandons it.
 */
public interface CacheRequest {
    void a();
}
