/*
 * Forwards each scroll change of the membership scroll view to
 * MembershipActivity.updateScrollHint, using the hint, activity and scroll view captured at
 * construction.
 */
package app.pelsaren;

import android.view.View;
import android.widget.ScrollView;

import com.lorlenix.pelsaren.ui.membership.MembershipActivity;

/** Re-evaluates the membership page's "more below" hint whenever the scroll view scrolls. */
public final class ScrollHintListener implements View.OnScrollChangeListener {
    public final View hint;
    public final MembershipActivity activity;
    public final ScrollView scrollView;

    public ScrollHintListener(View hint, MembershipActivity activity, ScrollView scrollView) {
        this.hint = hint;
        this.activity = activity;
        this.scrollView = scrollView;
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The scroll offsets passed in are not forwarded; only the three captured references reach
        // updateScrollHint.
        MembershipActivity.updateScrollHint(this.hint, this.activity, this.scrollView);
    }
}
