/*
 * Reacts to the auto-complete dropdown closing. It marks the delegate's popup as dirty, stores the
 * current wall-clock time as its last dropdown touch time, and records the dropdown as closed.
 */
package app.pelsaren;

import android.widget.AutoCompleteTextView;

public final class AutoCompleteDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final ExposedDropdownEndIconDelegate helper;

    public AutoCompleteDismissListener(ExposedDropdownEndIconDelegate helper) {
        this.helper = helper;
    }

    @Override
    public final void onDismiss() {
        ExposedDropdownEndIconDelegate helper = this.helper;
        helper.dropdownPopupDirty = true;
        long curTimeMillis = System.currentTimeMillis();
        helper.lastDropdownTouchTime = curTimeMillis;
        helper.setDropdownOpen(false);
    }
}
