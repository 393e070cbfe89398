package app.pelsaren;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorlenix.pelsaren.ui.wardrobe.OutfitTryonPreviewActivity;

/**
 * Called with a message when the try-on audio could not play: the sound button is reset like at
 * the end of playback and the message is shown as a toast.
 */
public final class AudioCompletionCallback implements SingleArgCallback {
    public final AudioFocusPlayer player;
    public final OutfitTryonPreviewActivity activity;
    public final ImageView soundIcon;
    public final FrameLayout soundButton;
    public final int kind;

    public AudioCompletionCallback(AudioFocusPlayer player, OutfitTryonPreviewActivity activity, ImageView soundIcon, FrameLayout soundButton, int kind) {
        this.player = player;
        this.activity = activity;
        this.soundIcon = soundIcon;
        this.soundButton = soundButton;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object message) {
        if (this.activity.audioController == this.player) {
            this.activity.audioRequested = false;
            OutfitTryonPreviewActivity.resetSoundButton(this.activity, this.soundIcon, this.soundButton, true, "开启声音");
            if (message != null && !this.activity.isFinishing()) {
                Toast.makeText(this.activity, message.toString(), Toast.LENGTH_SHORT).show();
            }
        }
        return Placeholder2.INSTANCE;
    }
}
