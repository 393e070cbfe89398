package app.pelsaren;

import com.lorlenix.pelsaren.databinding.OverlayCompanionBinding;
import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

/** Shows a new companion volume in the overlay panel on the main thread (kind 1: speaker volume). */
public final class VolumeUpdateTask implements Runnable {
    public final CompanionOverlayService service;
    public final float volume;
    public final int kind;

    public VolumeUpdateTask(CompanionOverlayService service, float volume, int kind) {
        this.service = service;
        this.volume = volume;
        this.kind = kind;
    }

    @Override
    public final void run() {
        OverlayCompanionBinding binding = this.service.binding;
        if (binding != null) {
            this.service.updateVolumeViews(binding, this.volume);
        }
    }
}
