/*
 * Receives a Boolean permission result on behalf of a companion call controller, with kind
 * choosing which permission it concerns. Kind 0 handles the microphone. It logs the result; on
 * denial it shows a toast and completes the pending result with false. If granted but vitality is
 * exhausted, it logs, runs the vitality callback and completes with false; otherwise it starts the
 * call. Any other kind is the notification permission, which is only logged.
 */
package app.pelsaren;

import androidx.appcompat.app.AppCompatActivity;

import com.lorlenix.pelsaren.R;

public final class PermissionResultCallback implements ResultCallback2 {
    /**
     * 0 selects the microphone path; any other value selects the notification path.
     */
    public final int kind;
    public final CompanionCallController controller;

    public PermissionResultCallback(CompanionCallController companionCallController, int i) {
        this.kind = i;
        this.controller = companionCallController;
    }

    @Override
    public final void accept(Object obj) {
        Log2 log2 = Log2.analyticsAnchor;
        int i2 = this.kind;
        CompanionCallController companionCallController = this.controller;
        switch (i2) {
            case 0:
                // obj must be a non-null Boolean: the cast rejects other types and checkNotNull
                // rejects null.
                Boolean granted = (Boolean) obj;
                CoreUtils.checkNotNullParameter(companionCallController, "this$0");
                CoreUtils.checkNotNull(granted);
                boolean booleanValue = granted.booleanValue();
                AppCompatActivity appCompatActivity = companionCallController.hostActivity;
                log2.trackPermissionResult(appCompatActivity, "microphone", "companion_start", booleanValue);
                if (!booleanValue) {
                    log2.trackCompanionStart(appCompatActivity, "microphone_denied", false);
                    Log2.showToastResourceDefault(appCompatActivity, R.string.audio_permission_denied, 1, 8);
                    SingleArgCallback singleArgCallback = companionCallController.pendingResult;
                    if (singleArgCallback != null) {
                        singleArgCallback.invoke(Boolean.FALSE);
                    }
                    // Cleared after use, so a later result arriving on this path cannot call the
                    // same callback again.
                    companionCallController.pendingResult = null;
                    return;
                }
                // Checked only after the permission is granted, so a denial never reaches the
                // vitality callback.
                if (companionCallController.isVitalityExhausted()) {
                    log2.trackCompanionStart(appCompatActivity, "vitality_exhausted", false);
                    Finishable finishable = companionCallController.vitalityCallback;
                    if (finishable != null) {
                        finishable.invoke();
                    }
                    SingleArgCallback singleArgCallback2 = companionCallController.pendingResult;
                    if (singleArgCallback2 != null) {
                        singleArgCallback2.invoke(Boolean.FALSE);
                    }
                    companionCallController.pendingResult = null;
                    return;
                }
                // On this success path, pendingResult is neither completed nor cleared here.
                companionCallController.startCall();
                return;
            default:
                Boolean granted2 = (Boolean) obj;
                CoreUtils.checkNotNullParameter(companionCallController, "this$0");
                CoreUtils.checkNotNull(granted2);
                boolean booleanValue2 = granted2.booleanValue();
                AppCompatActivity appCompatActivity2 = companionCallController.hostActivity;
                // The notification result does not change the call flow; it is only tracked under
                // the same "companion_start" context.
                log2.trackPermissionResult(appCompatActivity2, "notification", "companion_start", booleanValue2);
                return;
        }
    }
}
