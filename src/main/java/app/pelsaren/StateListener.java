/*
 * Receives a lifecycle event together with the provider whose state changed.
 */
package app.pelsaren;

public interface StateListener extends ObserverHost {
    void onStateChanged(LifecycleProvider lifecycleOwner, LifecycleEvent event);
}
