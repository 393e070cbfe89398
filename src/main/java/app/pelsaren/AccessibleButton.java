/*
 * Text view that reports the framework Button class name to accessibility services, so they
 * present it as a button while it keeps text view rendering.
 */
package app.pelsaren;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public final class AccessibleButton extends AppCompatTextView {
    @Override // android.view.View
    public final CharSequence getAccessibilityClassName() {
        return "android.widget.Button";
    }

    public AccessibleButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
