package app.pelsaren;

import android.content.res.ColorStateList;
import android.view.View;

import com.lorlenix.pelsaren.databinding.OverlayCompanionBinding;

/**
 * Lays out the overlay's expanded panel: mode 0 opens the panel on the left of the bubble (bubble
 * docked right), any other mode on the right; the panel takes the theme's colours.
 */
public final class PanelLayout {
    private PanelLayout() {
    }

    public static void apply(OverlayCompanionBinding binding, boolean animate, OverlayTheme theme, int mode) {
        View shown = mode == 0 ? binding.expandedPanelLeft : binding.expandedPanelRight;
        View hidden = mode == 0 ? binding.expandedPanelRight : binding.expandedPanelLeft;
        hidden.setVisibility(View.GONE);
        shown.setVisibility(View.VISIBLE);
        binding.expandedCardBackdrop.setVisibility(View.VISIBLE);
        if (theme != null) {
            ColorStateList tint = ColorStateList.valueOf(theme.panelColor);
            shown.setBackgroundTintList(tint);
            binding.expandedCardBackdrop.setBackgroundTintList(tint);
            binding.btnPanelVolumeLabel.setTextColor(theme.textColor);
            binding.btnPanelProactiveLevelLabel.setTextColor(theme.textColor);
        }
        if (animate) {
            shown.setAlpha(0f);
            shown.animate().alpha(1f).setDuration(180L).start();
        } else {
            shown.setAlpha(1f);
        }
    }
}
