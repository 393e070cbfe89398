/*
 * Ties layout listeners and an accessibility touch-exploration callback to whether a view is
 * attached to a window. For the two layout-watcher kinds, detach removes their global layout
 * listener and then unregisters this listener from the view, so their cleanup runs once. The
 * EndIconLayout kind stays registered. It adds its callback on each attach and removes it on each
 * detach, so the callback follows the view through repeated attach and detach cycles.
 */
package app.pelsaren;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

import java.util.WeakHashMap;

/**
 * One listener serves three targets, chosen by kind: 0 a LayoutWatcher, 1 a PopupLayoutWatcher,
 * anything else an EndIconLayout. target is cast to match, so a mismatched pair throws
 * ClassCastException.
 */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    /**
     * Selects the branch in both callbacks and fixes how target is cast.
     */
    public final int kind;
    public final Object target;

    public AttachStateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        // Only the EndIconLayout case acts on attach. The layout watchers need nothing here.
        switch (kind) {
            case 0:
            case 1:
                break;
            default:
                EndIconLayout eView = (EndIconLayout) this.target;
                // A null callback or a null accessibility manager means there is nothing to
                // register, so attach does nothing.
                if (eView.callback != null) {
                    AccessibilityManager manager = eView.manager;
                    if (manager != null) {
                        WeakHashMap views = ViewCompatCache.cache;
                        // Registers only while the view really reports being attached, which
                        // matches the removal in the detach branch.
                        if (ViewCompatCache.isAttachedToWindow(eView)) {
                            TouchExplorationListeners.addListener(manager, eView.callback);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                LayoutWatcher layoutWatcher = (LayoutWatcher) obj;
                ViewTreeObserver viewTreeObserver = layoutWatcher.observer;
                if (viewTreeObserver != null) {
                    // A ViewTreeObserver that is no longer alive throws when used. The cached
                    // observer is therefore swapped for the view's current one before the listener
                    // is removed from it.
                    if (!viewTreeObserver.isAlive()) {
                        layoutWatcher.observer = v.getViewTreeObserver();
                    }
                    layoutWatcher.observer.removeGlobalOnLayoutListener(layoutWatcher.listener);
                }
                // Unhooks this listener after cleanup so a later attach or detach of the same view
                // does not run the layout-watcher cleanup again.
                v.removeOnAttachStateChangeListener(this);
                break;
            case 1:
                PopupLayoutWatcher popupLayoutWatcher = (PopupLayoutWatcher) obj;
                ViewTreeObserver viewTreeObserver2 = popupLayoutWatcher.observer;
                if (viewTreeObserver2 != null) {
                    if (!viewTreeObserver2.isAlive()) {
                        popupLayoutWatcher.observer = v.getViewTreeObserver();
                    }
                    popupLayoutWatcher.observer.removeGlobalOnLayoutListener(popupLayoutWatcher.listener);
                }
                v.removeOnAttachStateChangeListener(this);
                break;
            default:
                // Unlike the watcher cases, this branch keeps the listener on the view, so the
                // next attach registers the callback again.
                EndIconLayout eView = (EndIconLayout) obj;
                TouchExplorationListener callback = eView.callback;
                if (callback != null) {
                    AccessibilityManager manager = eView.manager;
                    if (manager != null) {
                        TouchExplorationListeners.removeListener(manager, callback);
                    }
                }
                break;
        }
    }
}
