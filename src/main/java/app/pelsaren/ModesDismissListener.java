/*
 * When the modes popup is dismissed, sets the trigger layout back to unselected and returns the
 * mode arrow to zero rotation.
 */
package app.pelsaren;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lorlenix.pelsaren.databinding.ViewGameCompanionModesBinding;
import com.lorlenix.pelsaren.ui.home.HomeFragment;

public final class ModesDismissListener implements PopupWindow.OnDismissListener {
    public final ViewGameCompanionModesBinding modes;
    public final LinearLayout trigger;

    public ModesDismissListener(LinearLayout linearLayout, ViewGameCompanionModesBinding viewGameCompanionModesBinding) {
        this.trigger = linearLayout;
        this.modes = viewGameCompanionModesBinding;
    }

    @Override
    public final void onDismiss() {
        String str = HomeFragment.TAG;
        View view = this.trigger;
        // Both captured references are null-checked before any view is changed, so a null trigger
        // or binding fails before either view is touched.
        Intrinsics.checkNotNullParameter(view, "$trigger");
        ViewGameCompanionModesBinding viewGameCompanionModesBinding = this.modes;
        Intrinsics.checkNotNullParameter(viewGameCompanionModesBinding, "$modes");
        view.setSelected(false);
        // Rotation is set to an absolute 0 rather than changed by a delta, so repeated dismissals
        // leave the arrow in the same position.
        viewGameCompanionModesBinding.gameModeArrow.setRotation(0.0f);
    }
}
