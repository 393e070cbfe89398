package app.pelsaren;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The frame of an outfit card. Unless fitInside is set, a card whose height is not fixed by its
 * parent takes a 3:4 portrait shape from its width; a fitInside card wraps its content.
 */
public final class ItemCardFrame extends FrameLayout {
    public final boolean fitInside;

    public ItemCardFrame(Context context, boolean fitInside) {
        super(context);
        this.fitInside = fitInside;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!this.fitInside && View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY
                && View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY) {
            int height = View.MeasureSpec.getSize(widthMeasureSpec) * 4 / 3;
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
