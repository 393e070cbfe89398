/*
 * Responds to a change notification in one of two ways. For kind 0 it sets two flags on a
 * ViewPager2; for any other kind it refreshes a PagerController.
 */
package app.pelsaren;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerRunnable extends StubObserver
{
    public final int kind;

    public final Object target;

    /**
     * kind decides how target is cast in onChanged, so a mismatched pair throws ClassCastException
     * on the first change.
     */
    public PagerRunnable( int kind, Object target )
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged()
    {
        int kind = this.kind;
        Object target = this.target;

        switch ( kind )
        {
            case 0:
            {
                ViewPager2 pager = (ViewPager2) target;
                pager.e = true;
                pager.l.l = true;
                return;
            }

            default:
                ( (PagerController) target ).refresh();
                return;
        }
    }
}
