/*
 * Acts as the inner RecyclerView of a ViewPager2 and reads the pager's current item, accessibility
 * provider and user-input flag. Touch handling is switched off whenever the pager disables user
 * input. Accessibility events are narrowed to the current page.
 */
package app.pelsaren;

import android.content.Context;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerRecyclerView extends RecyclerView {

    public final ViewPager2 pager;

    public PagerRecyclerView(ViewPager2 pager, Context context) {
        super(context, null);
        this.pager = pager;
    }

    @Override
    public final CharSequence getAccessibilityClassName() {
        // fails fast when the pager has no accessibility provider
        this.pager.mAccessibilityProvider.getClass();
        return super.getAccessibilityClassName();
    }

    @Override
    public final void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        ViewPager2 v = this.pager;
        // Both the from index and the to index are the current item, so the event describes a
        // single page.
        event.setFromIndex(v.mCurrentItem);
        event.setToIndex(v.mCurrentItem);
        v.mAccessibilityProvider.onRvInitializeAccessibilityEvent(event);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // With input disabled, this neither intercepts the event nor handles it itself, so swipes
        // never scroll the pages.
        return this.pager.mUserInputEnabled ? super.onInterceptTouchEvent(event) : false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return this.pager.mUserInputEnabled ? super.onTouchEvent(event) : false;
    }
}
