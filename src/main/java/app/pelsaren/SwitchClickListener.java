/*
 * Click listener whose action value, set once at construction, picks one of four branches in
 * onClick. Actions 0 and 1 read the same CompanionOverlayService field, and 2 reads a
 * BehaviorPreviewFullscreenDialog field. Any other value, negative ones too, falls to the
 * DressController field.
 */
package app.pelsaren;

import android.view.View;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;
import com.lorlenix.pelsaren.ui.affection.BehaviorPreviewFullscreenDialog;

public final class SwitchClickListener implements View.OnClickListener {
    public final int action;

    public SwitchClickListener(int action) {
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each case only reads a static field of its owning class; the click has no other effect.
        switch (this.action) {
            case 0:
                {
                    int lockObject = CompanionOverlayService.lockObject;
                    return;
                }
            case 1:
                {
                    int lockObject = CompanionOverlayService.lockObject;
                    return;
                }
            case 2:
                {
                    int stableFlags = BehaviorPreviewFullscreenDialog.stableFlags;
                    return;
                }
            default:
                {
                    int stableFlags = DressController.stableFlags;
                    return;
                }
        }
    }
}
