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
        // Entering the state adds the observer and leaving it removes it, each followed by
        // onEmpty. ON_DESTROY is checked before the down event, so it always takes the full
        // removal path.
        if (event == LifecycleEvents.upEventTo(this.lifecycleState)) {
            this.registry.providers.add(this.observer);
            this.registry.onEmpty.run();
        } else if (event == LifecycleEvent.ON_DESTROY) {
            this.registry.removeObserver(this.observer);
        } else if (event == LifecycleEvents.downEventFrom(this.lifecycleState)) {
            this.registry.providers.remove(this.observer);
            this.registry.onEmpty.run();
        }
    }
}
