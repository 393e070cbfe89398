/*
 * Child layout params with extra per-child fields: a span index, pinned, full-span, hidden and
 * anchored flags, and a gravity. Each constructor only forwards to the base class.
 */
package app.pelsaren;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ImageLayoutParams extends ChildLayoutParams {
    public int spanIndex;
    public boolean isPinned;
    public boolean isFullSpan;
    public boolean isHidden;
    public boolean isAnchored;
    public int gravity;

    public ImageLayoutParams(int width, int height) {
        super(width, height);
    }

    public ImageLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public ImageLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
