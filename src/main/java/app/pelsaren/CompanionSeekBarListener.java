/*
 * Seek bar listener for the companion overlay that reacts only to changes made by the user. Kind 0
 * turns progress into a volume fraction, saves it and updates the labels. Any other kind either
 * selects a companion mode, when modes are enabled, or sets a proactive speech level. In the
 * speech-level case it also pushes the level to the server in the background when a non-blank
 * access token is stored. Both slider-touch callbacks are empty.
 */
package app.pelsaren;

import android.content.Context;
import android.os.Handler;
import android.widget.SeekBar;

import com.lorlenix.pelsaren.databinding.OverlayCompanionBinding;
import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class CompanionSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final OverlayCompanionBinding binding;
    public final CompanionOverlayService service;

    public CompanionSeekBarListener(int kind, OverlayCompanionBinding overlayCompanionBinding, CompanionOverlayService companionOverlayService) {
        this.kind = kind;
        this.service = companionOverlayService;
        this.binding = overlayCompanionBinding;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        switch (this.kind) {
            case 0:
                if (z) {
                    // Progress is clamped to 0..100 and scaled to 0..1; for example, 75 becomes
                    // 0.75. The same fraction is saved as the volume and shown in the labels.
                    float f = d10.w(i, 0, 100) / 100.0f;
                    CompanionOverlayService overlayService = this.service;
                    SpeechController speechController = overlayService.playbackManager;
                    // The volume is written through the playback manager's application context, so
                    // playbackManager must be set before the user moves this bar.
                    if (speechController == null) {
                        d10.v0("playbackManager");
                        throw null;
                    }
                    Handler handler = CompanionVolume.mainHandler;
                    Context applicationContext = speechController.appContext;
                    d10.n(applicationContext, "appContext");
                    CompanionVolume.setVolume(applicationContext, f);
                    overlayService.updateVolumeLabels(this.binding, f);
                    break;
                }
                break;
            default:
                if (z) {
                    CompanionMode.settings.getClass();
                    // When modes are enabled, the slider position indexes the mode entries and is
                    // clamped to the last index. A position beyond the list therefore selects the
                    // last mode.
                    if (CompanionMode.enabled) {
                        kotlin.enums.EnumEntries modes = CompanionMode.modes;
                        CompanionMode selectedMode = (CompanionMode) modes.get(d10.w(i, 0, s21.R(modes)));
                        // Only a real change is stored. It then triggers "mode-changed" on the
                        // game moment handling, if a controller exists, and refreshes the
                        // proactive level display. Picking the current mode again does nothing.
                        if (selectedMode != ConfigType.getCompanionMode(this.service)) {
                            ConfigType.setCompanionMode(this.service, selectedMode);
                            CompanionOverlayService overlayService = this.service;
                            if (overlayService.gameMomentController != null) {
                                overlayService.handleGameMoment("mode-changed");
                            }
                            this.service.updateProactiveLevel(this.binding);
                            break;
                        }
                    } else {
                        // Without modes, the slider value maps to a speech preference. The
                        // preference is saved and displayed at once, before any network call.
                        CompanionPreference preference = UiExtensions.fromSliderValue(i);
                        CompanionOverlayService overlayService = this.service;
                        ProactiveSpeechLevel.setSpeechLevel(overlayService, preference);
                        overlayService.updateProactiveLevel(this.binding);
                        Context appContext = overlayService.getApplicationContext();
                        d10.l(appContext);
                        String string = appContext.getSharedPreferences("pelsaren_auth_production", 0).getString("access_token", null);
                        String trimmed;
                        // The stored token is trimmed. A missing token, or one that is empty after
                        // trimming, becomes null, and then no request is sent.
                        String token = (string == null || (trimmed = yi2.o1(string).toString()) == null || trimmed.length() <= 0) ? null : trimmed;
                        if (token != null) {
                            // The server update is launched on the IO dispatcher in the service's
                            // coroutine scope, so the slider callback does not wait for it.
                            d10.S(overlayService.coroutineScope, Dispatchers.IO, 0, new ApiFetchCoroutine2(token, preference, null), 2);
                            break;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
