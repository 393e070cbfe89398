/*
 * Accessibility delegate that, after the default node setup, marks the node as labeled by the
 * EditText of the controller's TextInputLayout.
 */
package app.pelsaren;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

public final class TextInputAccessibilityDelegate extends View.AccessibilityDelegate {
    public final HelperTextController host;

    public TextInputAccessibilityDelegate(HelperTextController helperTextController) {
        this.host = helperTextController;
    }

    @Override // android.view.View.AccessibilityDelegate
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        // The super call fills in the standard node first. The label link is added on top and is
        // skipped when the layout has no EditText.
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        EditText editText = this.host.textInputLayout.getEditText();
        if (editText != null) {
            accessibilityNodeInfo.setLabeledBy(editText);
        }
    }
}
