/*
 * Opens the companion-mode dropdown when its trigger is tapped. Each time, it looks up the
 * selected CompanionMode and restyles every (mode, item binding) row so only the matching row is
 * marked. It then sizes the popup, shows it under the trigger and switches the trigger to its open
 * look.
 */
package app.pelsaren;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.ItemGameCompanionModeBinding;
import com.lorlenix.pelsaren.databinding.ViewGameCompanionModesBinding;
import com.lorlenix.pelsaren.ui.home.HomeFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CompanionModePopupClickListener implements View.OnClickListener {

    public final Context context;

    /**
     * Holds Pair entries whose first is a CompanionMode and whose second is that mode's
     * ItemGameCompanionModeBinding; the casts in onClick require exactly this shape.
     */
    public final List options;

    public final PopupWindow popup;

    public final ViewGameCompanionModesBinding modes;

    public final LinearLayout trigger;

    public final int selectedColor;

    public final int unselectedColor;

    public final float density;

    public CompanionModePopupClickListener(Context context, ArrayList options, PopupWindow popup, ViewGameCompanionModesBinding modes, LinearLayout trigger, int selectedColor, int unselectedColor, float density) {
        this.context = context;
        this.options = options;
        this.popup = popup;
        this.modes = modes;
        this.trigger = trigger;
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        this.density = density;
    }

    @Override
    public final void onClick(View view) {
        String lastTab = HomeFragment.lastSelectedTab;
        List list = this.options;
        NullChecks.checkNotNullParameter(list, "$options");
        PopupWindow popupWindow = this.popup;
        NullChecks.checkNotNullParameter(popupWindow, "$popup");
        ViewGameCompanionModesBinding modesBinding = this.modes;
        NullChecks.checkNotNullParameter(modesBinding, "$modes");
        LinearLayout linearLayout = this.trigger;
        NullChecks.checkNotNullParameter(linearLayout, "$trigger");
        CompanionModes companion = CompanionMode.Companion;
        Context context = this.context;
        NullChecks.checkNotNull(context);
        companion.getClass();
        // Read on every click rather than cached, so a selection changed since the last opening is
        // shown.
        CompanionMode selectedMode = CompanionModes.getSelected(context);
        Iterator it = ((Iterable) list).iterator();
        while (true) {
            float density = this.density;
            if (!it.hasNext()) {
                // The width is the scaled 296 or the modes view's own width, whichever is smaller,
                // so the popup never grows wider than that view.
                popupWindow.setWidth(Math.min(HomeFragment.scaleDp(296, density), modesBinding.getRoot().getWidth()));
                // 8388613 is Gravity.END, which lines the popup up with the trigger's end edge.
                popupWindow.showAsDropDown(linearLayout, 0, 0, 8388613);
                linearLayout.setSelected(true);
                modesBinding.gameModeArrow.setRotation(180.0f);
                return;
            }
            Pair pair = (Pair) it.next();
            CompanionMode mode = (CompanionMode) pair.first;
            ItemGameCompanionModeBinding itemBinding = (ItemGameCompanionModeBinding) pair.second;
            // The selected row is the one whose pair holds the same object that getSelected
            // returned. The three lines below read this flag back, so background, check mark and
            // text color always agree with it.
            itemBinding.getRoot().setSelected(mode == selectedMode);
            itemBinding.getRoot().setBackground(itemBinding.getRoot().isSelected() ? HomeFragment.createRoundedBackground(context, density, R.color.game_companion_mode_track, 10) : null);
            // 0 is View.VISIBLE and 4 is View.INVISIBLE; a hidden check still takes its space, so
            // the names stay aligned.
            itemBinding.modeCheck.setVisibility(itemBinding.getRoot().isSelected() ? 0 : 4);
            itemBinding.modeName.setTextColor(itemBinding.getRoot().isSelected() ? this.selectedColor : this.unselectedColor);
        }
    }
}
