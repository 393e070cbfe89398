/*
 * Runnable that applies one boolean to the voice call screen, chosen by index. Index 0 stores it
 * as the mic-muted state and refreshes the mic button and call status. Index 1 passes it to
 * stopConnecting and may close the screen. Any other index refreshes the screen-share button and
 * shows a capture toast when the flag is true.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.ui.call.VoiceCallActivity;

public final class VoiceCallRunnable implements Runnable {
    public final VoiceCallActivity activity;
    public final boolean flag;
    public final int index;

    public VoiceCallRunnable(VoiceCallActivity voiceCallActivity, boolean z, int i) {
        this.index = i;
        this.activity = voiceCallActivity;
        this.flag = z;
    }

    @Override
    public final void run() {
        int objectNameFor = this.index;
        boolean z = this.flag;
        VoiceCallActivity voiceCallActivity = this.activity;
        switch (objectNameFor) {
            case 0:
                VoiceCallActivity.Companion activityNavigator = VoiceCallActivity.Companion;
                d10.o(voiceCallActivity, "this$0");
                voiceCallActivity.micMuted = z;
                voiceCallActivity.refreshMicButton();
                voiceCallActivity.refreshCallStatus();
                return;
            case 1:
                VoiceCallActivity.Companion activityNavigator2 = VoiceCallActivity.Companion;
                d10.o(voiceCallActivity, "this$0");
                CompanionCallController companionCallController = voiceCallActivity.companionStartHelper;
                // companionStartHelper must be set before this runs, and when it is null the
                // branch ends in an exception.
                if (companionCallController == null) {
                    d10.v0("companionStartHelper");
                    throw null;
                }
                companionCallController.stopConnecting(z);
                // A true flag records wasAppForeground. Example: a run with true sets it, and a
                // later run with false clears the cover cache and finishes the activity.
                if (z) {
                    voiceCallActivity.wasAppForeground = true;
                }
                voiceCallActivity.refreshCallStatus();
                // A false flag closes the screen only if an earlier true run set wasAppForeground;
                // otherwise only the status is refreshed.
                if (!z && voiceCallActivity.wasAppForeground) {
                    ResumeCoverCache resumeCoverCache = VoiceCallActivity.sResumeCoverCache;
                    ResumeCoverCache resumeCoverCache2 = resumeCoverCache;
                    // The static cover cache entry is cleared while holding the cache's monitor.
                    synchronized (resumeCoverCache2) {
                        resumeCoverCache.entry = null;
                    }
                    voiceCallActivity.finish();
                    // Enter animation 0 means none, and the leaving screen fades out.
                    voiceCallActivity.overridePendingTransition(0, android.R.anim.fade_out);
                    return;
                }
                return;
            default:
                d10.o(voiceCallActivity, "this$0");
                VoiceCallActivity.Companion activityNavigator3 = VoiceCallActivity.Companion;
                voiceCallActivity.refreshScreenShareButton();
                if (z) {
                    // The shown flag is set before the toast appears.
                    voiceCallActivity.screenShareToastShown = true;
                    voiceCallActivity.showScreenCaptureToast();
                    return;
                }
                return;
        }
    }
}
