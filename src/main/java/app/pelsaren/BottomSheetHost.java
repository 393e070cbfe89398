package app.pelsaren;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** A BottomSheetBehavior with its dragger (M), state (L) and internal state setter (K) in view. */
public class BottomSheetHost extends BottomSheetBehavior<View> {
    public SheetDragger M;
    public int L = STATE_COLLAPSED;

    public void K(int state) {
        this.L = state;
    }
}
