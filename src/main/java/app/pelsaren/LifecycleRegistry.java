package app.pelsaren;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The lifecycle of one owner in the app's lifecycle code: it keeps the current state and passes
 * each event to the attached listeners.
 */
public final class LifecycleRegistry extends ObserverSlot {
    public final LifecycleProvider owner;
    public final CopyOnWriteArrayList<StateListener> listeners = new CopyOnWriteArrayList<>();
    public LifecycleState state = LifecycleState.INITIALIZED;

    public LifecycleRegistry(LifecycleProvider owner) {
        this.owner = owner;
    }

    @Override
    public void onAttach(ObserverHost host) {
        if (host instanceof StateListener && !this.listeners.contains(host)) {
            this.listeners.add((StateListener) host);
        }
    }

    @Override
    public void onDetach(ObserverHost host) {
        this.listeners.remove(host);
    }

    /** Moves to the state the event leads to and tells every listener. */
    public void handleEvent(LifecycleEvent event) {
        switch (event) {
            case ON_CREATE:
            case ON_STOP:
                this.state = LifecycleState.CREATED;
                break;
            case ON_START:
            case ON_PAUSE:
                this.state = LifecycleState.STARTED;
                break;
            case ON_RESUME:
                this.state = LifecycleState.RESUMED;
                break;
            case ON_DESTROY:
                this.state = LifecycleState.DESTROYED;
                break;
            default:
                throw new IllegalArgumentException("ON_ANY must not be handled");
        }
        for (StateListener listener : new ArrayList<>(this.listeners)) {
            listener.onStateChanged(this.owner, event);
        }
    }
}
