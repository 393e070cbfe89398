package app.pelsaren;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Touch exploration for the exposed dropdown: while it is on and the field takes no typing, the
 * end icon is left out of accessibility, since the field itself opens the dropdown.
 */
public final class TouchExplorationCallback implements TouchExplorationListener {
    public final int kind;
    public final ExposedDropdownEndIconDelegate delegate;

    public TouchExplorationCallback(int kind, ExposedDropdownEndIconDelegate delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        ExposedDropdownEndIconDelegate delegate = this.delegate;
        if (delegate.autoCompleteTextView != null && delegate.autoCompleteTextView.getInputType() == 0) {
            ViewCompat.setImportantForAccessibility(delegate.endIconView, enabled ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }
}
