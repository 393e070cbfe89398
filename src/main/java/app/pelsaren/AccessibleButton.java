package app.pelsaren;

import android.content.Context;
import android.util.AttributeSet;

public final class AccessibleButton extends SuperTextView {
    @Override // android.view.View
    public final CharSequence getAccessibilityClassName() {
        return "android.widget.Button";
    }

    public AccessibleButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
