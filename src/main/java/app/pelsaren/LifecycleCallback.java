package app.pelsaren;

/**
 * Told when the lifecycle it is registered with starts, stops and is destroyed.
 */
public interface LifecycleCallback {
    void onStart();

    void onStop();

    void onDestroy();
}
