package app.pelsaren;

/**
 * Receives either a failure or a success value.
 */
public interface Callback {
    void onFailure(Exception exc);

    void onSuccess(Object obj);
}
