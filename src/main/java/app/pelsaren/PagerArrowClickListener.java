/*
 * Moves a ViewPager2 one page forward (direction 0) or back (any other value) when asked to match
 * a view, then always reports a match.
 */
package app.pelsaren;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerArrowClickListener implements ViewPredicate {

    public final int direction;
    public final PagerHolder pagerHolder;

    public PagerArrowClickListener(PagerHolder pagerHolder, int direction) {
        this.direction = direction;
        this.pagerHolder = pagerHolder;
    }

    @Override
    public final boolean matches(View val) {
        switch(this.direction) {
            case 0 : {
                // The current item comes from the passed view, cast to ViewPager2, while the move
                // goes to pagerHolder's pager, and only when its r flag is set; e.g. item 3 gives
                // 4 forward or 2 back.
                int nextItem = ((ViewPager2)val).getCurrentItem() + 1;
                ViewPager2 target;
                if ((target = this.pagerHolder.viewPager).r) {
                    target.b(nextItem, true);
                }
                // Returns true whether or not the page moved.
                return true;
            }
            default : {
                int previousItem = ((ViewPager2)val).getCurrentItem() - 1;
                ViewPager2 target1;
                if ((target1 = this.pagerHolder.viewPager).r) {
                    target1.b(previousItem, true);
                }
                return true;
            }
        }
    }
}
