/*
 * Toggles sound on the outfit try-on preview. When audio is on, it cancels the pending enable job,
 * releases the player, clears audioRequested and resets the button with its fixed off label. When
 * audio is off, it starts the audio preview for the captured track, and does nothing if there is
 * no track.
 */
package app.pelsaren;

import kotlinx.coroutines.Job;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorlenix.pelsaren.ui.wardrobe.OutfitTryonPreviewActivity;

public final class SoundToggleClickListener implements View.OnClickListener {
    public final OutfitTryonPreviewActivity this$0;
    public final OutfitPreview $trackInfo;
    public final ImageView $soundIcon;
    public final FrameLayout $sound;
    public final String $soundLabel;

    /**
     * The arguments come in a different order from the fields. The track may be null.
     */
    public SoundToggleClickListener(FrameLayout frameLayout, ImageView imageView, OutfitPreview outfitPreview, OutfitTryonPreviewActivity outfitTryonPreviewActivity, String soundLabel) {
        this.this$0 = outfitTryonPreviewActivity;
        this.$trackInfo = outfitPreview;
        this.$soundIcon = imageView;
        this.$sound = frameLayout;
        this.$soundLabel = soundLabel;
    }

    @Override
    public final void onClick(View view) {
        int iDefaultFlag = OutfitTryonPreviewActivity.DEFAULT_FLAG;
        OutfitTryonPreviewActivity this$0 = this.this$0;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ImageView $soundIcon = this.$soundIcon;
        Intrinsics.checkNotNullParameter($soundIcon, "$soundIcon");
        FrameLayout $sound = this.$sound;
        Intrinsics.checkNotNullParameter($sound, "$sound");
        // audioRequested alone decides which way the toggle goes.
        if (this$0.audioRequested) {
            Job soundEnableJob = this$0.audioJob;
            if (soundEnableJob != null) {
                // The job is cancelled before the player is released. A null job or a null player
                // is skipped.
                soundEnableJob.cancel(null);
            }
            AudioFocusPlayer audioFocusPlayer = this$0.audioController;
            if (audioFocusPlayer != null) {
                audioFocusPlayer.release();
            }
            this$0.audioRequested = false;
            // The button is reset with its fixed off label, not with $soundLabel, which is used
            // only when sound is started.
            OutfitTryonPreviewActivity.resetSoundButton(this$0, $soundIcon, $sound, true, "开启声音");
            return;
        }
        OutfitPreview trackInfo = this.$trackInfo;
        if (trackInfo != null) {
            // Starting is handed to the activity's static helper, together with the same views and
            // $soundLabel.
            OutfitTryonPreviewActivity.playAudioPreview($sound, $soundIcon, trackInfo, this$0, this.$soundLabel);
        }
    }
}
