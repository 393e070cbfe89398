/*
 * Builds the accessibility node for a TextInputLayout's field from the layout's current text,
 * hint, error, placeholder and counter state. The base delegate fills the node first. This code
 * then sets traversal order and label links, picks the text, hint, max length and error, and lets
 * the object from layout.c.b() add its own data last. Events likewise pass through the base first
 * and then to that same object.
 */
package app.pelsaren;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.widget.AppCompatTextView;

public final class TextInputAccessibilityDelegate2 extends r0 {
    public final TextInputLayout layout;

    public TextInputAccessibilityDelegate2(TextInputLayout textInputLayout) {
        this.layout = textInputLayout;
    }

    @Override
    public final void d(View view, j1 nodeInfoHolderF) {
        AccessibilityNodeInfo info = nodeInfoHolderF.a;
        this.a.onInitializeAccessibilityNodeInfo(view, info);
        TextInputLayout textInputLayout = this.layout;
        EditText editText = textInputLayout.getEditText();
        CharSequence text = editText != null ? editText.getText() : null;
        CharSequence hint = textInputLayout.getHint();
        CharSequence error = textInputLayout.getError();
        CharSequence placeholderText = textInputLayout.getPlaceholderText();
        int counterMaxLength = textInputLayout.getCounterMaxLength();
        CharSequence counterOverflowDescription = textInputLayout.getCounterOverflowDescription();
        boolean z = !TextUtils.isEmpty(text);
        boolean z2 = !TextUtils.isEmpty(hint);
        // z3 is true while the layout's z0 flag is clear, and it gates appending the placeholder
        // after the hint.
        boolean z3 = !textInputLayout.z0;
        boolean z4 = !TextUtils.isEmpty(error);
        boolean z5 = z4 || !TextUtils.isEmpty(counterOverflowDescription);
        String string = z2 ? hint.toString() : "";
        kg2 startLayout = textInputLayout.b;
        View view2 = startLayout.b;
        // When the start layout's b view is visible (0), it labels this node and precedes it in
        // traversal. Otherwise the start layout's d view is placed before this node.
        if (view2.getVisibility() == 0) {
            info.setLabelFor(view2);
            info.setTraversalAfter(view2);
        } else {
            info.setTraversalAfter(startLayout.d);
        }
        // Text priority is the typed text, then the hint, with ", " and the placeholder appended
        // when z3 holds and a placeholder exists, then the placeholder alone. An empty field with
        // hint "Name" and placeholder "required" reads "Name, required".
        if (z) {
            info.setText(text);
        } else if (!TextUtils.isEmpty(string)) {
            info.setText(string);
            if (z3 && placeholderText != null) {
                info.setText(string + ", " + ((Object) placeholderText));
            }
        } else if (placeholderText != null) {
            info.setText(placeholderText);
        }
        if (!TextUtils.isEmpty(string)) {
            info.setHintText(string);
            // The hint is flagged as showing only while the field has no text.
            info.setShowingHintText(!z);
        }
        // A max length is reported only when the text length equals counterMaxLength exactly. With
        // a max of 10, 10 characters report 10, while 9 or 11 report -1.
        info.setMaxTextLength((text == null || text.length() != counterMaxLength) ? -1 : counterMaxLength);
        if (z5) {
            // The error text takes precedence, and the counter overflow description is used only
            // when no error is set.
            if (!z4) {
                error = counterOverflowDescription;
            }
            info.setError(error);
        }
        AppCompatTextView counterView = textInputLayout.j.y;
        // AccessibilityNodeInfo keeps one labeled view, so a non-null counter view replaces the
        // label link set above.
        if (counterView != null) {
            info.setLabelFor(counterView);
        }
        textInputLayout.c.b().n(nodeInfoHolderF);
    }

    @Override
    public final void e(View view, AccessibilityEvent accessibilityEvent) {
        super.e(view, accessibilityEvent);
        this.layout.c.b().o(accessibilityEvent);
    }
}
