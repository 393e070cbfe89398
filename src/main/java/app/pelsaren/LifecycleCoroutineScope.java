package app.pelsaren;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The machinery's scope of a LifecycleOwner (lifecycleScope): a SupervisorJob on Dispatchers.Main
 * (immediate), cancelled when the lifecycle is destroyed. One scope per Lifecycle.
 */
public final class LifecycleCoroutineScope implements CoroutineScope, LifecycleEventObserver {
    private static final Map<Lifecycle, LifecycleCoroutineScope> scopes = new WeakHashMap<>();

    public final Lifecycle lifecycle;
    private final Operator context;

    private LifecycleCoroutineScope(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        Operator context = CoroutineBuilders.supervisorJob();
        HandlerContext main = Dispatchers.Main;
        if (main != null) {
            context = context.combineWith(main.immediate);
        }
        this.context = context;
    }

    public static LifecycleCoroutineScope of(LifecycleOwner owner) {
        return of(owner.getLifecycle());
    }

    public static LifecycleCoroutineScope of(Lifecycle lifecycle) {
        LifecycleCoroutineScope scope;
        synchronized (scopes) {
            scope = scopes.get(lifecycle);
            if (scope != null) {
                return scope;
            }
            scope = new LifecycleCoroutineScope(lifecycle);
            scopes.put(lifecycle, scope);
        }
        scope.register();
        return scope;
    }

    private void register() {
        Runnable register = () -> {
            if (this.lifecycle.getCurrentState().compareTo(Lifecycle.State.INITIALIZED) >= 0) {
                this.lifecycle.addObserver(this);
            } else {
                cancelJob();
            }
        };
        HandlerContext main = Dispatchers.Main;
        if (main != null && main.immediate.isDispatchNeeded()) {
            main.dispatch(this.context, register);
        } else {
            register.run();
        }
    }

    private void cancelJob() {
        synchronized (scopes) {
            if (scopes.get(this.lifecycle) == this) {
                scopes.remove(this.lifecycle);
            }
        }
        BaseTypeMarker job = this.context.evaluate(ContextKeys.JOB);
        if (job instanceof JobSupport) {
            ((JobSupport) job).cancel((java.util.concurrent.CancellationException) null);
        }
    }

    @Override
    public Operator getCoroutineContext() {
        return this.context;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (this.lifecycle.getCurrentState().compareTo(Lifecycle.State.DESTROYED) <= 0) {
            this.lifecycle.removeObserver(this);
            cancelJob();
        }
    }
}
