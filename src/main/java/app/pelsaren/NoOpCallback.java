/*
 * LifecycleCallback whose start, stop and destroy methods all do nothing.
 */
package app.pelsaren;

public final class NoOpCallback implements LifecycleCallback {
    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onDestroy() {
    }
}
