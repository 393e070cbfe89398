/*
 * Pauses the radio when Android broadcasts that audio is about to become noisy, such as when
 * headphones are unplugged, by passing the result of the controller's playbackState.pause() to
 * processActions.
 */
package com.lorlenix.pelsaren.radio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import app.pelsaren.RadioController;
import app.pelsaren.RuntimeChecks;

public final class RadioController$noisyReceiver$1 extends BroadcastReceiver {
    public final RadioController controller;

    public RadioController$noisyReceiver$1(RadioController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        RuntimeChecks.checkNotNullParameter(context, "context");
        RuntimeChecks.checkNotNullParameter(intent, "intent");
        // Any other action delivered to this receiver is ignored.
        if (RuntimeChecks.areEqual(intent.getAction(), AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
            this.controller.processActions(this.controller.playbackState.pause());
        }
    }
}
