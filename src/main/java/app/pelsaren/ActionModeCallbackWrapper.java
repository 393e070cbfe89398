/*
 * Forwards every action-mode callback to a wrapped callback and also updates the owning
 * ContextHolder's window state on prepare and on destroy. Destroy cleans up in a set order. The
 * wrapped callback runs first, then the pending popup runnable is dropped and the action-mode view
 * fades out. Next the app callback learns which mode finished, and only then is actionMode
 * cleared, insets reapplied and back handling refreshed.
 */
package app.pelsaren;

import android.view.MenuItem;
import android.view.ViewGroup;
import androidx.core.view.ViewPropertyAnimatorCompat;

public final class ActionModeCallbackWrapper implements ActionModeCallback {

    public final ContextHolder owner;
    public final ActionModeCallback callback;

    public ActionModeCallbackWrapper(ContextHolder contextHolder, ActionModeCallback actionModeCallback) {
        this.owner = contextHolder;
        this.callback = actionModeCallback;
    }

    @Override // app.pelsaren.ActionModeCallback
    public final boolean onCreateActionMode(ActionModeBase actionModeBase, MenuBuilder menuBuilder) {
        return this.callback.onCreateActionMode(actionModeBase, menuBuilder);
    }

    @Override // app.pelsaren.ActionModeCallback
    public final void onDestroyActionMode(ActionModeBase actionModeBase) {
        this.callback.onDestroyActionMode(actionModeBase);
        ContextHolder contextHolder = this.owner;
        // The delayed show runnable is removed only when a popup exists, so a popup that was
        // scheduled to show cannot appear after the mode has ended.
        if (contextHolder.actionModePopup != null) {
            contextHolder.window.getDecorView().removeCallbacks(contextHolder.showActionModePopup);
        }
        if (contextHolder.actionModeView != null) {
            // Any running fade is cancelled first so that two animations never drive the view's
            // alpha at once. The new animator is then stored so a later call can cancel it.
            ViewPropertyAnimatorCompat fadeAnim = contextHolder.fadeAnim;
            if (fadeAnim != null) {
                fadeAnim.cancel();
            }
            ViewPropertyAnimatorCompat viewPropertyAnimatorCompatSetA = ViewCompatCache.animate(contextHolder.actionModeView);
            viewPropertyAnimatorCompatSetA.alpha(0.0f);
            contextHolder.fadeAnim = viewPropertyAnimatorCompatSetA;
            viewPropertyAnimatorCompatSetA.setListener(new ViewAnimatorListener(2, this));
        }
        // This must run before actionMode is set to null, because the finished mode is read from
        // the holder here.
        AppCompatCallback appCompatCallback = contextHolder.appCompatCallback;
        if (appCompatCallback != null) {
            appCompatCallback.onSupportActionModeFinished(contextHolder.actionMode);
        }
        contextHolder.actionMode = null;
        ViewGroup subDecor = contextHolder.subDecor;
        ViewCompatImpl.requestApplyInsets(subDecor);
        contextHolder.updateBackInvokedCallbackState();
    }

    @Override // app.pelsaren.ActionModeCallback
    public final boolean onActionItemClicked(ActionModeBase actionModeBase, MenuItem menuItem) {
        return this.callback.onActionItemClicked(actionModeBase, menuItem);
    }

    @Override // app.pelsaren.ActionModeCallback
    public final boolean onPrepareActionMode(ActionModeBase actionModeBase, MenuBuilder menuBuilder) {
        // Insets are requested again before the wrapped callback prepares the menu.
        ViewGroup subDecor = this.owner.subDecor;
        ViewCompatImpl.requestApplyInsets(subDecor);
        return this.callback.onPrepareActionMode(actionModeBase, menuBuilder);
    }
}
