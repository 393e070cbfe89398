/*
 * One Runnable that performs one of three deferred checks, chosen by the constructor that built
 * it: a one-click login launch timeout (kind 0), an audio preview preparation timeout (kind 1), or
 * an app update download progress refresh (kind 2). The four object slots and the int argument
 * hold different things for each kind, and run casts them back to the types that kind stored. Each
 * branch first runs d10.o on its objects with their captured names before acting.
 */
package app.pelsaren;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.lorlenix.pelsaren.R;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DispatchTask2 implements Runnable {
    /**
     * Selects the branch of run: 0, 1, or any other value for the update progress path.
     */
    public final int kind;
    /**
     * Login token for kind 0, generation snapshot for kind 1, raw download progress for kind 2.
     */
    public final int intArg;
    public final Object fourth;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchTask2(AtomicBoolean done, ValueHolder launchTimeoutRunnable, PhoneNumberAuthHelper instance, StateHolder2 onResult, int token) {
        this.kind = 0;
        this.first = done;
        this.second = launchTimeoutRunnable;
        this.third = instance;
        this.fourth = onResult;
        this.intArg = token;
    }

    public DispatchTask2(AppUpdateController controller, Dialog dialog, int progress, LinearProgressIndicator indicator, TextView percentView) {
        this.kind = 2;
        this.first = controller;
        this.second = dialog;
        this.intArg = progress;
        this.third = indicator;
        this.fourth = percentView;
    }

    public DispatchTask2(int generation, AudioFocusPlayer audioFocusPlayer, MediaPlayer mediaPlayer, BooleanHolder booleanHolder, SingleArgCallback singleArgCallback) {
        this.kind = 1;
        this.intArg = generation;
        this.first = audioFocusPlayer;
        this.second = mediaPlayer;
        this.third = booleanHolder;
        this.fourth = singleArgCallback;
    }

    @Override
    public final void run() {
        int value = this.intArg;
        int kind = this.kind;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        boolean indeterminate = false;
        switch (kind) {
            case 0:
                AtomicBoolean done = (AtomicBoolean) first;
                ValueHolder launchTimeoutRunnable = (ValueHolder) second;
                PhoneNumberAuthHelper instance = (PhoneNumberAuthHelper) third;
                SingleArgCallback onResult = (SingleArgCallback) fourth;
                d10.o(done, "$done");
                d10.o(launchTimeoutRunnable, "$launchTimeoutRunnable");
                d10.o(instance, "$instance");
                d10.o(onResult, "$onResult");
                Log.w("NumberAuth", "getLoginToken launch timeout (auth page not shown)");
                // Reports a fixed launch_timeout result through cancelTimeout, passing the done
                // flag, timeout runnable, helper, callback and token captured at construction.
                OneClickLoginManager.cancelTimeout(done, launchTimeoutRunnable, instance, onResult, value, new OneClickResult("600015", "launch_timeout", false));
                return;
            case 1:
                AudioFocusPlayer owner = (AudioFocusPlayer) first;
                MediaPlayer mediaPlayer = (MediaPlayer) second;
                BooleanHolder prepared = (BooleanHolder) third;
                SingleArgCallback failed = (SingleArgCallback) fourth;
                d10.o(owner, "this$0");
                d10.o(mediaPlayer, "$media");
                d10.o(prepared, "$prepared");
                d10.o(failed, "$failed");
                // Fails only while this timeout is still current: the owner's generation matches
                // the captured one, the same media player is still the prepared one, and it never
                // reported ready. Any later play or player swap turns this into a silent no-op.
                if (value == owner.generation && owner.preparedPlayer == mediaPlayer && !prepared.value) {
                    failed.invoke("试听暂时不可用，请再试一次");
                    return;
                }
                return;
            default:
                AppUpdateController appUpdateController = (AppUpdateController) first;
                Dialog dialog = (Dialog) second;
                LinearProgressIndicator linearProgressIndicator = (LinearProgressIndicator) third;
                TextView textView = (TextView) fourth;
                d10.o(appUpdateController, "this$0");
                d10.o(dialog, "$dialog");
                // Skips the update when the activity is gone or a different progress dialog has
                // replaced this one, so a late progress post cannot touch a stale dialog.
                if (appUpdateController.isActivityAlive() && appUpdateController.progressDialog == dialog) {
                    // Example: progress 0 gives percent 0, so the bar turns indeterminate;
                    // progress 57 gives a determinate bar at 57 and the percent text built with
                    // 57.
                    int percent = d10.w(value, 0, 100);
                    if (percent <= 0) {
                        indeterminate = true;
                    }
                    linearProgressIndicator.setIndeterminate(indeterminate);
                    linearProgressIndicator.setProgressCompat(percent, true);
                    textView.setText(appUpdateController.activity.getString(R.string.app_update_download_percent, Integer.valueOf(percent)));
                    return;
                }
                return;
        }
    }
}
