package app.pelsaren;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorlenix.pelsaren.ui.wardrobe.OutfitTryonPreviewActivity;

/**
 * Called when the try-on audio has played to the end: audio is no longer requested and the sound
 * button goes back to its still "开启声音" state. The player is kept for the next tap.
 */
public final class AudioPlaybackCallback implements Finishable {
    public final AudioFocusPlayer player;
    public final OutfitTryonPreviewActivity activity;
    public final ImageView soundIcon;
    public final FrameLayout soundButton;
    public final int kind;

    public AudioPlaybackCallback(AudioFocusPlayer player, OutfitTryonPreviewActivity activity, ImageView soundIcon, FrameLayout soundButton, int kind) {
        this.player = player;
        this.activity = activity;
        this.soundIcon = soundIcon;
        this.soundButton = soundButton;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // A callback from a player the page has already dropped changes nothing.
        if (this.activity.audioController == this.player) {
            this.activity.audioRequested = false;
            OutfitTryonPreviewActivity.resetSoundButton(this.activity, this.soundIcon, this.soundButton, true, "开启声音");
        }
        return Placeholder2.INSTANCE;
    }
}
