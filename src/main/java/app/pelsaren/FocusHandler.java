package app.pelsaren;

import android.view.View;

/**
 * Focus listener of the end icon delegates; kind picks the delegate type.
 * Kind 0 (clear text, set on the field and the icon): the icon is shown or hidden to match.
 * Kind 1 (exposed dropdown field): the icon shows as checked while the field has focus, and losing
 * focus closes the dropdown state and clears a pending dismiss.
 */
public final class FocusHandler implements View.OnFocusChangeListener {
    public final Object target;
    public final int kind;

    public FocusHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0: {
                ClearTextIconDelegate delegate = (ClearTextIconDelegate) this.target;
                delegate.animateIcon(delegate.shouldShowEndIcon());
                return;
            }
            default: {
                ExposedDropdownEndIconDelegate delegate = (ExposedDropdownEndIconDelegate) this.target;
                delegate.dropdownPopupOpen = hasFocus;
                delegate.refreshDropdown();
                if (!hasFocus) {
                    delegate.setDropdownOpen(false);
                    delegate.dropdownPopupDirty = false;
                }
                return;
            }
        }
    }
}
