package app.pelsaren;

import android.view.View;
import android.widget.ScrollView;

import com.lorlenix.pelsaren.ui.membership.MembershipActivity;

/**
 * Re-evaluates the membership page's "more below" hint after a layout: kind 0 listens on the
 * scroll view, kind 1 on its content (whose height changes without a scroll event).
 */
public final class ScrollHintLayoutListener implements View.OnLayoutChangeListener {
    public final View hint;
    public final MembershipActivity activity;
    public final ScrollView scrollView;
    public final int kind;

    public ScrollHintLayoutListener(View hint, MembershipActivity activity, ScrollView scrollView, int kind) {
        this.hint = hint;
        this.activity = activity;
        this.scrollView = scrollView;
        this.kind = kind;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        MembershipActivity.updateScrollHint(this.hint, this.activity, this.scrollView);
    }
}
