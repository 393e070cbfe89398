/*
 * One callback class serving several screens: mode picks the behaviour, and ref1 to ref4 hold the
 * objects that mode needs. invoke(Object) sends modes 0 and 3 to invoke(String) and modes 1 and 2
 * to runWhenReady. Any other mode takes an integer and posts a ProgressUpdateRunnable with the
 * update dialog's views to the controller's main handler. Every route returns tq2.a.
 */
package app.pelsaren;

import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.lorlenix.pelsaren.ui.MainActivity;
import com.lorlenix.pelsaren.ui.games.HotMobileGamesFragment;
import com.lorlenix.pelsaren.ui.home.HomeFragment;
import com.lorlenix.pelsaren.ui.wardrobe.OutfitTryonPreviewActivity;

public final class UiCallback extends LambdaBase implements CallbackInterface {
    public final int mode;
    public final Object ref1;
    public final Object ref2;
    public final Object ref3;
    public final Object ref4;

    public UiCallback(Object ref, Object resolutionStack, Object configurations, Object reportedInfo, int i) {
        super(1);
        this.mode = i;
        this.ref1 = ref;
        this.ref2 = resolutionStack;
        this.ref3 = configurations;
        this.ref4 = reportedInfo;
    }

    /**
     * Mode 0 stores the resolved state on the playback controller, then acknowledges the start to
     * the director client using the reported ContextResult's first and third fields. Any other
     * mode, including 3, releases the audio player, clears audioRequested and resets the sound
     * button with a fixed label.
     */
    public final void invoke(String str) {
        switch (this.mode) {
            case 0: {
                d10.o(str, "resolvedState");
                AudioSessionFactory audioSessionFactory = PlaybackController.DEFAULT_OPTIONS;
                ((PlaybackController) this.ref1).rememberState(str);
                ContextResult contextResult = (ContextResult) this.ref4;
                PlaybackDirectorClient.ackStarted((PlaybackDirectorClient) this.ref2, (String) this.ref3, contextResult.first, str, contextResult.third);
                return;
            }
            default: {
                d10.o(str, "it");
                ((AudioFocusPlayer) this.ref1).release();
                OutfitTryonPreviewActivity outfitTryonPreviewActivity = (OutfitTryonPreviewActivity) this.ref2;
                outfitTryonPreviewActivity.audioRequested = false;
                OutfitTryonPreviewActivity.resetSoundButton(outfitTryonPreviewActivity, (ImageView) this.ref3, (FrameLayout) this.ref4, false, "\u91cd\u8bd5\u8bd5\u542c");
                return;
            }
        }
    }

    @Override
    public final Object invoke(Object obj) {
        tq2 unit = tq2.a;
        switch (this.mode) {
            case 0:
                invoke((String) obj);
                return unit;
            case 1:
                runWhenReady(((Boolean) obj).booleanValue());
                return unit;
            case 2:
                runWhenReady(((Boolean) obj).booleanValue());
                return unit;
            case 3:
                invoke((String) obj);
                return unit;
            // Modes 4 and above: the progress value is handed to the main handler instead of
            // touching the dialog's views on the calling thread.
            default: {
                int intValue = ((Number) obj).intValue();
                AppUpdateController appUpdateController = (AppUpdateController) this.ref1;
                Handler handler = appUpdateController.mainHandler;
                com.google.android.material.bottomsheet.BottomSheetDialog dialog = (com.google.android.material.bottomsheet.BottomSheetDialog) this.ref2;
                LinearProgressIndicator linearProgressIndicator = (LinearProgressIndicator) this.ref3;
                TextView textView = (TextView) this.ref4;
                handler.post(new ProgressUpdateRunnable(appUpdateController, dialog, intValue, linearProgressIndicator, textView));
                return unit;
            }
        }
    }

    /**
     * Launches the game on the activity's UI thread only when z is true and the fragment check
     * passes. Mode 1 requires isResumed on the HotMobileGamesFragment; any other mode, including
     * 2, requires u() on the HomeFragment. The runnable's last argument is 0 or 1 to match.
     */
    public final void runWhenReady(boolean z) {
        int i = this.mode;
        Object obj = this.ref4;
        Object obj2 = this.ref3;
        Object obj3 = this.ref2;
        Object obj4 = this.ref1;
        switch (i) {
            case 1:
                if (z && ((HotMobileGamesFragment) obj4).isResumed()) {
                    ((MainActivity) obj3).runOnUiThread(new LaunchGameRunnable((MainActivity) obj3, (String) obj2, (String) obj, 0));
                    return;
                }
                return;
            default:
                if (z && ((HomeFragment) obj4).u()) {
                    ((MainActivity) obj3).runOnUiThread(new LaunchGameRunnable((MainActivity) obj3, (String) obj2, (String) obj, 1));
                    return;
                }
                return;
        }
    }
}
