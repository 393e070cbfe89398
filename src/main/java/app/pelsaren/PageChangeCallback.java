/*
 * Abstract ViewPager2 page-change callback that redeclares all three callback methods abstract, so
 * every subclass must implement each one.
 */
package app.pelsaren;

import androidx.viewpager2.widget.ViewPager2;

public abstract class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public abstract void onPageSelected(int position);

    public abstract void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    public abstract void onPageScrollStateChanged(int state);
}
