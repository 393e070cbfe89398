/*
 * Lifecycle listener for one observer. It adds the observer to the registry's list on the event
 * that moves up to lifecycleState, removes it on the event that moves down from that state, and
 * unregisters it through removeObserver on ON_DESTROY. onEmpty runs after the add and after the
 * down-event removal, but not after ON_DESTROY.
 */
package app.pelsaren;

public final class LifecycleObserverBinding implements StateListener {
    public final ObserverRegistry registry;
    public final LifecycleState lifecycleState;
    public final MenuEntryProvider observer;

    public LifecycleObserverBinding(ObserverRegistry observerRegistry, LifecycleState lifecycleState, MenuEntryProvider menuProvider) {
        this.registry = observerRegistry;
        this.lifecycleState = lifecycleState;
        this.observer = menuProvider;
    }

    @Override
    public final void onStateChanged(LifecycleProvider lifecycleProvider, LifecycleEvent event) {
        // The up event is checked first, then ON_DESTROY, then the down event, so ON_DESTROY
        // always goes through removeObserver.
        if (event == LifecycleEventMapper.upEventTo(this.lifecycleState)) {
            this.registry.observers.add(this.observer);
            this.registry.onEmpty.run();
        } else if (event == LifecycleEvent.ON_DESTROY) {
            this.registry.removeObserver(this.observer);
        } else if (event == LifecycleEventMapper.downEventFrom(this.lifecycleState)) {
            this.registry.observers.remove(this.observer);
            this.registry.onEmpty.run();
        }
    }
}
