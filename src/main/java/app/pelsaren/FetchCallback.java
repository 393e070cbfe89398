package app.pelsaren;

/**
 * Told once when a fetcher has its data (possibly null) or has failed.
 */
public interface FetchCallback {
    void onSuccess(Object data);

    void onFailure(Exception e);
}
