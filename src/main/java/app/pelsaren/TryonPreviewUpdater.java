/*
 * Reacts to preview status updates in the outfit try-on screen, switching between the ready
 * preview and the status layout from a message and a ready flag. When ready it stops both jobs,
 * shows the outfit overlay or the status text, and starts the audio preview once. When not ready
 * it tears down audio and hands the message to PreviewLoader2. The activity, views, jobs and flag
 * are captured at construction.
 */
package app.pelsaren;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.lorlenix.pelsaren.ui.wardrobe.OutfitTryonPreviewActivity;

public final class TryonPreviewUpdater extends LambdaBase implements TwoArgFunction {
    public final OutfitTryonPreviewActivity activity;
    public final kotlinx.coroutines.Job playerJob;
    public final kotlinx.coroutines.Job sessionJob;
    public final LinearLayout container;
    public final FrameLayout overlay;
    public final OutfitPreview outfit;
    public final TextView statusText;
    public final BooleanHolder flag;
    public final ImageView previewImage;
    public final String sessionMessage;
    public final LinearProgressIndicator progressBar;
    public final TextView hintText;
    public final Button actionButton;

    public TryonPreviewUpdater(OutfitTryonPreviewActivity outfitTryonPreviewActivity, kotlinx.coroutines.Job coroutineJob, kotlinx.coroutines.Job coroutineJob2, LinearLayout linearLayout, FrameLayout frameLayout, OutfitPreview outfitScene, TextView textView, BooleanHolder booleanHolder, ImageView imageView, String str, LinearProgressIndicator linearProgressIndicator, TextView textView2, Button button) {
        super(2);
        this.activity = outfitTryonPreviewActivity;
        this.playerJob = coroutineJob;
        this.sessionJob = coroutineJob2;
        this.container = linearLayout;
        this.overlay = frameLayout;
        this.outfit = outfitScene;
        this.statusText = textView;
        this.flag = booleanHolder;
        this.previewImage = imageView;
        this.sessionMessage = str;
        this.progressBar = linearProgressIndicator;
        this.hintText = textView2;
        this.actionButton = button;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        String message = (String) o;
        boolean ready = ((Boolean) o2).booleanValue();
        d10.o(message, "message");
        OutfitTryonPreviewActivity outfitTryonPreviewActivity = activity;
        // Updates are dropped once the activity is finishing, so views aren't touched while it
        // closes.
        if (!outfitTryonPreviewActivity.isFinishing()) {
            if (ready) {
                kotlinx.coroutines.Job coroutineJob = playerJob;
                coroutineJob.cancel(null);
                sessionJob.cancel(null);
                // Visibility 8 is View.GONE and 0 is View.VISIBLE: the overlay shows only when an
                // outfit exists, and the status text only when it does not.
                container.setVisibility(8);
                overlay.setVisibility(outfit != null ? 0 : 8);
                statusText.setText("试穿只展示基础动作，购买后将解锁完整动作");
                statusText.setVisibility(outfit != null ? 8 : 0);
                if (outfit != null) {
                    // flag makes the audio preview start on the first ready update only; later
                    // ready updates leave it alone.
                    BooleanHolder booleanHolder = flag;
                    if (!booleanHolder.value) {
                        booleanHolder.value = true;
                        OutfitTryonPreviewActivity.playAudioPreview(overlay, previewImage, outfit, outfitTryonPreviewActivity, sessionMessage);
                    }
                }
            } else if (!d10.e(message, "正在准备动态预览…")) {
                // The one fixed progress message compared above leaves the screen unchanged; every
                // other not-ready message takes this path.
                playerJob.cancel(null);
                statusText.setVisibility(8);
                overlay.setVisibility(8);
                // Audio teardown order: cancel the pending audio job, release the player and
                // detach its volume listener, then clear the controller and the audioRequested
                // flag.
                kotlinx.coroutines.Job job = activity.audioJob;
                if (job != null) {
                    job.cancel(null);
                }
                AudioFocusPlayer audioFocusPlayer = activity.audioController;
                if (audioFocusPlayer != null) {
                    audioFocusPlayer.release();
                    CompanionVolume.removeListener(audioFocusPlayer.dispatchListener);
                }
                activity.audioController = null;
                activity.audioRequested = false;
                // The sound button goes back to its off state before the status layout is shown
                // with the message.
                OutfitTryonPreviewActivity.resetSoundButton(outfitTryonPreviewActivity, previewImage, overlay, false, "开启声音");
                PreviewLoader2.showPreviewState(sessionJob, progressBar, hintText, container, actionButton, message, true);
            }
        }
        // Always returns the shared placeholder, whichever branch ran.
        return Placeholder2.INSTANCE;
    }
}
