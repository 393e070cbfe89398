package app.pelsaren;

/**
 * Receives page selection, scroll progress and scroll state changes.
 */
public abstract class PageChangeCallback {
    public abstract void onPageSelected(int position);

    public abstract void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    public abstract void onPageScrollStateChanged(int state);
}
