package app.pelsaren;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch on the exposed-dropdown field: a tap (finger up) toggles the dropdown. A tap within 300 ms
 * of the popup closing by itself is not swallowed; the tap then marks the toggle as recent.
 */
public final class DelegateTouchListener implements View.OnTouchListener {
    public final int kind;
    public final ExposedDropdownEndIconDelegate delegate;

    public DelegateTouchListener(int kind, ExposedDropdownEndIconDelegate delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ExposedDropdownEndIconDelegate delegate = this.delegate;
            long elapsed = System.currentTimeMillis() - delegate.lastDropdownTouchTime;
            if (elapsed >= 0 && elapsed <= 300) {
                delegate.dropdownPopupDirty = false;
            }
            delegate.toggleDropdown();
            delegate.dropdownPopupDirty = true;
            delegate.lastDropdownTouchTime = System.currentTimeMillis();
        }
        return false;
    }
}
