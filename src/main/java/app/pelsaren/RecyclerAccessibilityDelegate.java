/*
 * Forwards accessibility callbacks for RecyclerView children to a delegate stored per host view,
 * with a fallback to the base behaviour when none is stored. Node info and actions also check the
 * owning RecyclerView: only when it has no pending adapter updates and has a layout manager does
 * the layout manager or the stored delegate take part. The weak map keys are views, so an entry
 * can go away once its view is no longer strongly reachable.
 */
package app.pelsaren;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

public final class RecyclerAccessibilityDelegate extends AccessibilityDelegateWrapper {
    public final RecyclerViewAccessibilityDelegate recyclerDelegate;
    /**
     * Maps a host view to its AccessibilityDelegateWrapper; a lookup that misses means the default
     * path is used.
     */
    public final WeakHashMap delegates = new WeakHashMap();

    public RecyclerAccessibilityDelegate(RecyclerViewAccessibilityDelegate recyclerDelegate) {
        this.recyclerDelegate = recyclerDelegate;
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(View host,
                                                            AccessibilityEvent event) {
        AccessibilityDelegateWrapper delegate = (AccessibilityDelegateWrapper)this.delegates.get(
                host);
        if (delegate != null) {
            return delegate.dispatchPopulateAccessibilityEvent(host, event);
        }
        // With no stored delegate this goes to the inherited delegate field, not to super.
        return this.delegate.dispatchPopulateAccessibilityEvent(host, event);
    }

    @Override
    public final AccessibilityNodeCompat getAccessibilityNodeProvider(View host) {
        AccessibilityDelegateWrapper delegate = (AccessibilityDelegateWrapper)this.delegates.get(
                host);
        if (delegate != null) {
            return delegate.getAccessibilityNodeProvider(host);
        }
        // getAccessibilityNodeProvider, onInitializeAccessibilityEvent,
        // onPopulateAccessibilityEvent and the two send methods fall back to super when nothing is
        // stored.
        return super.getAccessibilityNodeProvider(host);
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host,
                                                     AccessibilityEvent event) {
        AccessibilityDelegateWrapper delegate = (AccessibilityDelegateWrapper)this.delegates.get(
                host);
        if (delegate != null) {
            delegate.onInitializeAccessibilityEvent(host, event);
        } else {
            super.onInitializeAccessibilityEvent(host, event);
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host,
                                                        NodeInfoWrapper info) {
        RecyclerViewAccessibilityDelegate recyclerViewAccessibilityDelegate = this.recyclerDelegate;
        // Node info from the layout manager is added only when the adapter is settled and a layout
        // manager is attached; otherwise the code goes straight to the default at the end.
        if (!recyclerViewAccessibilityDelegate.recyclerView.hasPendingAdapterUpdates() &&
            recyclerViewAccessibilityDelegate.recyclerView.getLayoutManager() != null) {
            RecyclerView.LayoutManager layoutManager =
                    recyclerViewAccessibilityDelegate.recyclerView.getLayoutManager();
            // The layout manager's U runs before the stored delegate, so that delegate sees node
            // info the layout manager has already filled.
            layoutManager.U(host, info);
            AccessibilityDelegateWrapper origDelegate =
                    (AccessibilityDelegateWrapper)this.delegates.get(host);
            if (origDelegate != null) {
                origDelegate.onInitializeAccessibilityNodeInfo(host, info);
                return;
            }
        }
        // Reached when the RecyclerView is not ready, or when it is ready but no delegate is
        // stored; the raw platform node info is passed here, not the wrapper.
        this.delegate.onInitializeAccessibilityNodeInfo(host, info.info);
    }

    @Override
    public final void onPopulateAccessibilityEvent(View host,
                                                   AccessibilityEvent event) {
        AccessibilityDelegateWrapper delegate = (AccessibilityDelegateWrapper)this.delegates.get(
                host);
        if (delegate != null) {
            delegate.onPopulateAccessibilityEvent(host, event);
        } else {
            super.onPopulateAccessibilityEvent(host, event);
        }
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup host,
                                                         View child,
                                                         AccessibilityEvent event) {
        AccessibilityDelegateWrapper delegate = (AccessibilityDelegateWrapper)this.delegates.get(
                host);
        if (delegate != null) {
            return delegate.onRequestSendAccessibilityEvent(host, child, event);
        }
        // Like dispatchPopulateAccessibilityEvent, this falls back to the inherited delegate field
        // rather than super.
        return this.delegate.onRequestSendAccessibilityEvent(host, child, event);
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action,
                                                    Bundle args) {
        RecyclerViewAccessibilityDelegate recyclerViewAccessibilityDelegate = this.recyclerDelegate;
        // Actions go to the stored delegate, or to super, only while the RecyclerView is settled
        // with a layout manager.
        if (!recyclerViewAccessibilityDelegate.recyclerView.hasPendingAdapterUpdates() &&
            recyclerViewAccessibilityDelegate.recyclerView.getLayoutManager() != null) {
            AccessibilityDelegateWrapper delegate =
                    (AccessibilityDelegateWrapper)this.delegates.get(host);
            if (delegate != null) {
                // A stored delegate that declines the action does not fall through to super; the
                // method then returns false.
                if (delegate.performAccessibilityAction(host, action, args)) {
                    return true;
                }
            } else if (super.performAccessibilityAction(host, action, args)) {
                return true;
            }
            RecyclerView.LayoutManager layoutManager =
                    recyclerViewAccessibilityDelegate.recyclerView.getLayoutManager();
            RecyclerView.Recycler recycler = layoutManager.b.c;
            // In the settled case an unhandled action always ends as false.
            return false;
        }
        // While adapter updates are pending or no layout manager is attached, super handles the
        // action alone.
        return super.performAccessibilityAction(host, action, args);
    }

    @Override
    public final void sendAccessibilityEvent(View host, int eventType) {
        AccessibilityDelegateWrapper delegate = (AccessibilityDelegateWrapper)this.delegates.get(
                host);
        if (delegate != null) {
            delegate.sendAccessibilityEvent(host, eventType);
        } else {
            super.sendAccessibilityEvent(host, eventType);
        }
    }

    @Override
    public final void sendAccessibilityEventUnchecked(View host,
                                                      AccessibilityEvent event) {
        AccessibilityDelegateWrapper delegate = (AccessibilityDelegateWrapper)this.delegates.get(
                host);
        if (delegate != null) {
            delegate.sendAccessibilityEventUnchecked(host, event);
        } else {
            super.sendAccessibilityEventUnchecked(host, event);
        }
    }
}
