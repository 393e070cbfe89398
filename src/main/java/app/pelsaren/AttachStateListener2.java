/*
 * Runs one of two actions when a view attaches to a window, chosen by which constructor built the
 * listener. Kind 0 moves a fragment's state holder to its expected state and then runs pending
 * operations for the container holding the fragment's root view. Kind 1 unregisters itself from
 * its target view and then requests insets for it, so it acts at most once.
 */
package app.pelsaren;

import android.view.View;
import android.view.ViewGroup;

import java.util.WeakHashMap;

public final class AttachStateListener2 implements View.OnAttachStateChangeListener {
    public final int kind;
    public final FragmentStateHolder stateHolder;
    public final Object target;

    public AttachStateListener2(FragmentViewFactory factory, FragmentStateHolder stateHolder) {
        this.kind = 0;
        this.target = factory;
        this.stateHolder = stateHolder;
    }

    public AttachStateListener2(FragmentStateHolder stateHolder, View view) {
        this.kind = 1;
        this.stateHolder = stateHolder;
        this.target = view;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        switch (this.kind) {
            case 0: {
                FragmentStateHolder holder = this.stateHolder;
                ContentFragment contentFragment = holder.fragment;
                holder.moveToExpectedState();
                // The controller is looked up from the root view's current parent, so the root
                // must already sit in a ViewGroup when this runs.
                FragmentHost.controllerFor((ViewGroup) contentFragment.rootView.getParent(), ((FragmentViewFactory) this.target).manager)
                        .executePendingOperations();
                return;
            }
            default: {
                View targetView = (View) this.target;
                targetView.removeOnAttachStateChangeListener(this);
                // Reading the cache loads its holder class.
                WeakHashMap cache = ViewCompatCache.cache;
                WindowInsetsUtil.requestInsets(targetView);
                return;
            }
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
