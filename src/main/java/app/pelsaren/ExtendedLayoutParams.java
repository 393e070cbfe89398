/*
 * ActionBar.LayoutParams subclass that adds a mutable int type field. Each constructor only
 * forwards to the matching superclass constructor, so type stays 0 until set.
 */
package app.pelsaren;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;

public final class ExtendedLayoutParams extends ActionBar.LayoutParams {
    public int type;

    public ExtendedLayoutParams(int width, int height) {
        super(width, height);
    }

    public ExtendedLayoutParams(Context context, AttributeSet set) {
        super(context, set);
    }

    public ExtendedLayoutParams(
            ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public ExtendedLayoutParams(ActionBar.LayoutParams source) {
        super(source);
    }
}
