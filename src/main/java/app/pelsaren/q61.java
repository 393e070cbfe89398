package app.pelsaren;

/**
 * A lifecycle listener with a callback per event, of which the app's code uses create and
 * destroy.
 */
public interface q61 extends ObserverHost {
    void onCreate(LifecycleProvider owner);

    void onDestroy(LifecycleProvider owner);
}
