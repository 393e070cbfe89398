package app.pelsaren;

import android.widget.AutoCompleteTextView;

public final class AutoCompleteDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final DropdownMenuDelegate helper;

    public AutoCompleteDismissListener(DropdownMenuDelegate helper) {
        this.helper = helper;
    }

    /**
     * Marks the popup dirty and stores the dismiss time in lastDropdownTouchTime. It then closes
     * the dropdown.
     */
    @Override
    public final void onDismiss() {
        DropdownMenuDelegate helper = this.helper;
        helper.dropdownPopupDirty = true;
        long curTimeMillis = System.currentTimeMillis();
        helper.lastDropdownTouchTime = curTimeMillis;
        helper.setDropdownOpen(false);
    }
}
