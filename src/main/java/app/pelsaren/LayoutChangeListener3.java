/*
 * Layout listener whose mode selects one of two jobs. Modes 0 and 1 run the same code: after each
 * layout they pass target, host as a MembershipActivity and container as a ScrollView to
 * MembershipActivity.updateScrollHint. Any other mode treats target as a HorizontalScrollView,
 * host as a WardrobeActivity and container as a LinearLayout of cards. On each layout it gives
 * every card one shared width, derived from the scroll view's new inner width. The casts throw
 * ClassCastException when host or views do not match the mode.
 */
package app.pelsaren;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lorlenix.pelsaren.ui.membership.MembershipActivity;
import com.lorlenix.pelsaren.ui.navigation.SecondaryPageActivity;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity;

public final class LayoutChangeListener3 implements View.OnLayoutChangeListener {
    public final int mode;
    public final SecondaryPageActivity host;
    public final ViewGroup container;
    public final View target;

    public LayoutChangeListener3(View view, SecondaryPageActivity secondaryPageActivity, ViewGroup viewGroup, int mode) {
        this.mode = mode;
        this.host = secondaryPageActivity;
        this.target = view;
        this.container = viewGroup;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int mode = this.mode;
        ViewGroup viewGroup = this.container;
        SecondaryPageActivity secondaryPageActivity = this.host;
        View targetView = this.target;
        boolean fits = false;
        switch (mode) {
            case 0:
                MembershipActivity membershipActivity = (MembershipActivity) secondaryPageActivity;
                ScrollView scrollView = (ScrollView) viewGroup;
                int noValue = MembershipActivity.NO_VALUE;
                d10.o(targetView, "$scrollFade");
                d10.o(membershipActivity, "this$0");
                d10.o(scrollView, "$scroll");
                // Runs on every layout pass, so the update follows later size changes as well as
                // the first layout.
                MembershipActivity.updateScrollHint(targetView, membershipActivity, scrollView);
                return;
            case 1:
                MembershipActivity membershipActivity2 = (MembershipActivity) secondaryPageActivity;
                ScrollView scrollView2 = (ScrollView) viewGroup;
                int noValue2 = MembershipActivity.NO_VALUE;
                d10.o(targetView, "$scrollFade");
                d10.o(membershipActivity2, "this$0");
                d10.o(scrollView2, "$scroll");
                MembershipActivity.updateScrollHint(targetView, membershipActivity2, scrollView2);
                return;
            default:
                HorizontalScrollView horizontalScrollView = (HorizontalScrollView) targetView;
                WardrobeActivity wardrobeActivity = (WardrobeActivity) secondaryPageActivity;
                LinearLayout linearLayout = (LinearLayout) viewGroup;
                int wardrobeNoValue = WardrobeActivity.NO_VALUE;
                d10.o(horizontalScrollView, "$this_apply");
                d10.o(wardrobeActivity, "this$0");
                d10.o(linearLayout, "$cards");
                // Inner width from the new bounds; e.g. right - left of 400 with 16 px padding on
                // each side gives 368.
                int available = (((right - left) - horizontalScrollView.getPaddingRight()) - horizontalScrollView.getPaddingLeft()) + 0;
                // Base width comes from getUiMetrics().dpToPx(72); the example below assumes it
                // yields 216.
                int cardWidth = wardrobeActivity.getUiMetrics().dpToPx(72) + 0;
                int childCount = linearLayout.getChildCount();
                // Resizing needs room, a positive base width and at least one card; otherwise the
                // base width is kept, raised to 1 if it is below that.
                if (available > 0 && cardWidth > 0 && childCount > 0) {
                    fits = true;
                }
                if (fits) {
                    // Shrinks the cards so 1..6 of them plus a peek of the next one fill the width.
                    if ((long) childCount * cardWidth > available) {
                        // e.g. 5 cards of 216 need 1080, more than 368, so columns is d10.w(368 /
                        // 216 = 1, 1, 6).
                        int columns = d10.w(available / cardWidth, 1, 6);
                        // The extra 0.32 in the divisor leaves room for part of one more card;
                        // with columns 1, 368 / 1.32 truncates to 278.
                        cardWidth = (int) (available / (columns + 0.32d));
                        // Keeps a width that truncates to 0 on a tiny available width from
                        // collapsing the cards.
                        if (cardWidth < 1) {
                            cardWidth = 1;
                        }
                    }
                } else if (cardWidth < 1) {
                    cardWidth = 1;
                }
                int childCount2 = linearLayout.getChildCount();
                for (int index = 0; index < childCount2; index++) {
                    View childAt = linearLayout.getChildAt(index);
                    // Only changed widths are written: setLayoutParams requests a new layout,
                    // which runs this listener again, so skipping equal widths lets that second
                    // pass end with no further changes.
                    if (childAt.getLayoutParams().width != cardWidth) {
                        ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
                        layoutParams.width = cardWidth;
                        childAt.setLayoutParams(layoutParams);
                    }
                }
                return;
        }
    }
}
