/*
 * Click handler for one companion mode entry in a popup. It saves the mode and writes the mode's
 * label into the binding's current-mode text. It then sets the trigger view's content description
 * from a formatted string and dismisses the popup. All of its inputs are captured at construction,
 * so each mode entry needs its own listener instance.
 */
package app.pelsaren;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.ViewGameCompanionModesBinding;
import com.lorlenix.pelsaren.ui.home.HomeFragment;

public final class ModeSelectClickListener implements View.OnClickListener {
    public final Context context;
    /**
     * The mode this entry selects; its labelRes supplies the text shown after the click.
     */
    public final CompanionMode mode;
    public final HomeFragment fragment;
    public final ViewGameCompanionModesBinding modes;
    public final LinearLayout trigger;
    public final PopupWindow popup;

    public ModeSelectClickListener(Context context, CompanionMode companionMode, HomeFragment homeFragment, ViewGameCompanionModesBinding viewGameCompanionModesBinding, LinearLayout linearLayout, PopupWindow popupWindow) {
        this.context = context;
        this.mode = companionMode;
        this.fragment = homeFragment;
        this.modes = viewGameCompanionModesBinding;
        this.trigger = linearLayout;
        this.popup = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        String str = HomeFragment.lastSelectedTab;
        Object[] formatArgs = new Object[1];
        CompanionMode companionMode = this.mode;
        BaseFragment baseFragment = this.fragment;
        ViewGameCompanionModesBinding binding = this.modes;
        View triggerView = this.trigger;
        PopupWindow popupWindow = this.popup;
        // Persist the chosen mode, then show it as the current one and close the popup.
        CompanionModeRegistry.saveSelection(this.context, companionMode);
        // The label is resolved once and used for both the visible text and the content
        // description, so the two always show the same mode.
        String label = baseFragment.getString(companionMode.labelRes);
        formatArgs[0] = label;
        binding.gameModeCurrent.setText(label);
        triggerView.setContentDescription(baseFragment.getString(R.string.game_mode_current, formatArgs));
        // Dismissing last means the popup closes only after the new selection is saved and shown.
        popupWindow.dismiss();
    }
}
