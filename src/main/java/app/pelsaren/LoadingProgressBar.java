/*
 * ProgressBar subclass adding nothing but a constructor that forwards context, attributes and
 * default style attribute.
 */
package app.pelsaren;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public final class LoadingProgressBar extends ProgressBar {
    public LoadingProgressBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
