/*
 * Wraps a view that must also be a CollapsibleActionView in a FrameLayout, and forwards reset to
 * its expanded callback and release to its collapsed callback.
 */
package app.pelsaren;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

public final class ActionViewWrapper extends FrameLayout implements Resettable2 {
    public final CollapsibleActionView actionView;

    public ActionViewWrapper(View actionView) {
        super(actionView.getContext());
        // The cast throws at construction if the view is not collapsible.
        this.actionView = (CollapsibleActionView) actionView;
        addView(actionView);
    }

    @Override
    public void reset() {
        actionView.onActionViewExpanded();
    }

    @Override
    public void release() {
        actionView.onActionViewCollapsed();
    }
}
