/*
 * Runnable bound to a RadioController that does one of two things, chosen by kind. Kind 0 abandons
 * audio focus and then stops RadioPlaybackService through the controller's appContext. Any other
 * kind calls close("call") on the controller.
 */
package app.pelsaren;

import android.content.Context;
import android.content.Intent;

import com.lorlenix.pelsaren.radio.RadioPlaybackService;

import app.pelsaren.d10;

public final class RadioStopTask implements Runnable {
    public final int kind;
    public final RadioController owner;

    public RadioStopTask(RadioController radioController, int i) {
        this.kind = i;
        this.owner = radioController;
    }

    @Override
    public final void run() {
        int i = this.kind;
        RadioController radioController = this.owner;
        switch (i) {
            case 0:
                d10.o(radioController, "this$0");
                // abandonAudioFocusRequest must be given the same AudioFocusRequest object that
                // was used to gain focus, which is why the controller's stored focusRequest is
                // passed here.
                radioController.audioManager.abandonAudioFocusRequest(radioController.focusRequest);
                Context context = radioController.appContext;
                d10.n(context, "app");
                context.stopService(new Intent(context, RadioPlaybackService.class));
                return;
            default:
                d10.o(radioController, "this$0");
                radioController.close("call");
                return;
        }
    }
}
