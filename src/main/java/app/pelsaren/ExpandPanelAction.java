/*
 * Zero-argument action that expands the companion overlay panel and moves its window to a stored
 * position. It changes the panel only when the service's panel params, window manager and view
 * binding are all non-null; if any is missing, it does nothing to the panel. In every case it ends
 * by clearing the service's expanding flag and returns Unit.
 */
package app.pelsaren;

import android.view.ViewManager;
import android.view.WindowManager;

import com.lorlenix.pelsaren.databinding.OverlayCompanionBinding;
import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class ExpandPanelAction extends ArityLambda implements Finishable {
    public final CompanionOverlayService service;
    public final int windowX;
    public final int windowY;
    public final int panelMode;

    public ExpandPanelAction(CompanionOverlayService service, int windowX, int windowY, int panelMode) {
        // Arity 0 for the ArityLambda base, matching the argument-less invoke.
        super(0);
        this.service = service;
        this.windowX = windowX;
        this.windowY = windowY;
        this.panelMode = panelMode;
    }

    @Override
    public final Object invoke() {
        CompanionOverlayService service = this.service;
        WindowManager.LayoutParams params = service.panelParams;
        if (params != null) {
            ViewManager windowManager = service.windowManager;
            if (windowManager != null) {
                OverlayCompanionBinding binding = service.binding;
                if (binding != null) {
                    // The mode is switched to EXPANDED before the layout is applied with the
                    // current theme and the stored panelMode.
                    service.applyPanelState(OverlayMode.EXPANDED);
                    OverlayTheme theme = service.theme;
                    int panelMode = this.panelMode;
                    PanelLayout.apply(binding, false, theme, panelMode);
                    service.setPanelAlpha(1.0F);
                    service.bindPanel(binding);
                    // 0 is View.VISIBLE, so the vision button is always shown and fully opaque
                    // after expanding.
                    binding.btnPanelVision.setVisibility(0);
                    binding.btnPanelVision.setAlpha(1.0F);
                    // Only a visible proactive-level control is made opaque; a hidden one keeps
                    // its alpha.
                    if (binding.panelProactiveLevel.getVisibility() == 0) {
                        binding.panelProactiveLevel.setAlpha(1.0F);
                    }
                    service.applyPanelMode(panelMode, false);
                    params.x = windowX;
                    params.y = this.windowY;
                    // New x and y take effect only through updateViewLayout; after that, the
                    // position is saved and the idle timer restarted.
                    windowManager.updateViewLayout(service.rootView, params);
                    service.saveWindowPosition();
                    service.refreshIdleTimer();
                }
            }
        }
        // Reached even when a null check above fails, so a skipped expansion does not leave the
        // flag set.
        service.expanding = false;
        return Unit.INSTANCE;
    }
}
