/*
 * Callbacks for playback events: call state, active and muted changes, messages and finish.
 */
package app.pelsaren;

public interface PlaybackListener2 {
    void onCallState(CallState callState);

    void onActiveChanged(boolean z);

    void onMessage(String str);

    void onFinished();

    void onMutedChanged(boolean z);
}
