package app.pelsaren;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

/** A SideSheetBehavior with its dragger (i), state (h) and internal state setter (x) in view. */
public class SideSheetHost extends SideSheetBehavior<View> {
    public SheetDragger i;
    public int h = STATE_HIDDEN;

    public void x(int state) {
        this.h = state;
    }
}
