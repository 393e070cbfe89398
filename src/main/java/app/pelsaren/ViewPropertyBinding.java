package app.pelsaren;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * AndroidX ViewCompat's accessibility view properties (kept under a view tag id) under another
 * name. Kind 3 is the accessibility-heading flag; set hands on to ViewCompat.
 */
public final class ViewPropertyBinding {
    public final int tagKey;
    public final int kind;

    public ViewPropertyBinding(int tagKey, int kind) {
        this.tagKey = tagKey;
        this.kind = kind;
    }

    public final void set(View view, Object value) {
        if (this.kind == 3) {
            ViewCompat.setAccessibilityHeading(view, (Boolean) value);
        }
    }
}
