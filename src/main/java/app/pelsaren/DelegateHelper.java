/*
 * Adapts the platform View.AccessibilityDelegate callbacks to the app's
 * AccessibilityDelegateWrapper. Each override passes the same host, child, event or action
 * arguments on and returns the wrapper's answer unchanged; only two calls convert types. The node
 * provider comes back as a compat object and is unwrapped to the platform provider, and node info
 * going out is wrapped in a NodeInfoWrapper first.
 */
package app.pelsaren;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

/**
 * The platform accessibility delegate set on a view; it hands every call to the app's
 * AccessibilityDelegateWrapper.
 */
public final class DelegateHelper extends View.AccessibilityDelegate {
    /**
     * Receives every call; the helper keeps no state of its own.
     */
    public final AccessibilityDelegateWrapper wrapper;

    public DelegateHelper(AccessibilityDelegateWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        return this.wrapper.dispatchPopulateAccessibilityEvent(host, event);
    }

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
        AccessibilityNodeCompat provider = this.wrapper.getAccessibilityNodeProvider(host);
        // The compat object holds the platform provider in its mInfo field; a null compat provider
        // means the view uses its default node handling.
        return provider == null ? null : (AccessibilityNodeProvider) provider.mInfo;
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        this.wrapper.onInitializeAccessibilityEvent(host, event);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        // A new NodeInfoWrapper is made on each call around the platform info, so changes the
        // wrapper makes land on the info the platform passed in.
        this.wrapper.onInitializeAccessibilityNodeInfo(host, new NodeInfoWrapper(info));
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        this.wrapper.onPopulateAccessibilityEvent(host, event);
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        // The boolean returned decides whether the child's event is passed further up.
        return this.wrapper.onRequestSendAccessibilityEvent(host, child, event);
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        return this.wrapper.performAccessibilityAction(host, action, args);
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        this.wrapper.sendAccessibilityEvent(host, eventType);
    }

    @Override
    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        this.wrapper.sendAccessibilityEventUnchecked(host, event);
    }
}
