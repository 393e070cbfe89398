/*
 * PelsaRenCore hook, built with 11, that acts on one view: the pause hook picks a focus target and
 * posts a DeferredViewAction to it, and the stop hook hides the soft keyboard for the view's
 * window. A null view makes both hooks do nothing.
 */
package app.pelsaren;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ViewFocusTask extends PelsaRenCore {
    public final View view;

    public ViewFocusTask(View view) {
        super(11);
        this.view = view;
    }

    @Override
    public void onPauseHook() {
        View view = this.view;
        if (view == null) {
            return;
        }
        View target;
        // A text editor, or the view in layout preview, takes focus itself; otherwise the window's
        // focused view is used, falling back to the content root.
        if (!view.isInEditMode() && !view.onCheckIsTextEditor()) {
            target = view.getRootView().findFocus();
        } else {
            view.requestFocus();
            target = view;
        }
        if (target == null) {
            target = view.getRootView().findViewById(android.R.id.content);
        }
        // Nothing is posted unless the chosen target's window currently has focus.
        if (target != null && target.hasWindowFocus()) {
            target.post(new DeferredViewAction(target, 0));
        }
    }

    @Override
    public void onStopHook() {
        View view = this.view;
        if (view == null) {
            return;
        }
        Object systemService = view.getContext().getSystemService("input_method");
        ((InputMethodManager) systemService).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
