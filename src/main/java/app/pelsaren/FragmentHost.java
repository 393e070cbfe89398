package app.pelsaren;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The pending fragment view changes of one container: operations are queued, then applied to
 * their fragments' views (HashUtils.applyState) on executePendingOperations or commit. One
 * controller per container.
 */
public final class FragmentHost {
    private static final Map<ViewGroup, FragmentHost> controllers = new WeakHashMap<>();

    public final ViewGroup container;
    public final Object manager;
    public final List<FragmentOperation> pendingOperations = new ArrayList<>();

    public FragmentHost(ViewGroup container, Object manager) {
        this.container = container;
        this.manager = manager;
    }

    /** The container's controller, created on first use. */
    public static FragmentHost controllerFor(ViewGroup container, Object manager) {
        synchronized (controllers) {
            FragmentHost controller = controllers.get(container);
            if (controller == null) {
                controller = new FragmentHost(container, manager);
                controllers.put(container, controller);
            }
            return controller;
        }
    }

    public void enqueue(FragmentOperation operation) {
        pendingOperations.add(operation);
    }

    /** Applies every queued, not cancelled operation in order and empties the queue. */
    public void executePendingOperations() {
        List<FragmentOperation> operations = new ArrayList<>(pendingOperations);
        pendingOperations.clear();
        for (FragmentOperation operation : operations) {
            if (operation.isCanceled) {
                continue;
            }
            View view = operation.fragment.getView();
            if (view != null) {
                HashUtils.applyState(operation.finalState, view);
            }
        }
    }

    public void commit() {
        executePendingOperations();
    }
}
