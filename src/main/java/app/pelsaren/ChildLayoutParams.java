/*
 * Subclass of LinearLayout.LayoutParams whose three constructors pass sizes, XML attributes or
 * existing params straight to the parent class.
 */
package app.pelsaren;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ChildLayoutParams extends LinearLayout.LayoutParams {

    public ChildLayoutParams(int i, int i2) {
        super(i, i2);
    }

    public ChildLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ChildLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
