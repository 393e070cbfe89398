/*
 * A LinearLayout that reports Button's class name to accessibility services, so they present it as
 * a button.
 */
package app.pelsaren;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

public final class AccessibleButtonLayout extends LinearLayout {

    public AccessibleButtonLayout(Context context) {
        super(context);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return Button.class.getName();
    }
}
