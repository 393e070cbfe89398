package app.pelsaren;

/**
 * Receives a back gesture or back press.
 */
public interface OnBackCallback {
    void handleOnBack();
}
