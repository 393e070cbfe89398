/*
 * Prepared-callback for a RadioMusicPlayer: once its current MediaPlayer is ready, it starts
 * playback unless the radio is off and fades toward a volume chosen by the audio state.
 */
package app.pelsaren;

import android.media.MediaPlayer;

public final class MediaPrepareListener implements MediaPlayer.OnPreparedListener {
    public final RadioMusicPlayer musicPlayer;

    public MediaPrepareListener(RadioMusicPlayer radioMusicPlayer) {
        this.musicPlayer = radioMusicPlayer;
    }

    public final void onPrepared(MediaPlayer mediaPlayer) {
        RadioMusicPlayer this_runCatching = this.musicPlayer;
        Intrinsics.checkNotNullParameter(this_runCatching, "$this_runCatching");
        // Callbacks from any player other than the current one are ignored, for example a player
        // replaced before it finished preparing.
        if (this_runCatching.mediaPlayer == mediaPlayer) {
            if (!Intrinsics.areEqual((Object) this_runCatching.state, (Object) RadioOff.INSTANCE)) {
                mediaPlayer.start();
            }
            // Target volume: lower while ducked, silent for any state other than playing or lingering.
            RadioAudioState state = this_runCatching.state;
            float f = 0.0f;
            if (state instanceof RadioPlaying) {
                f = ((RadioPlaying) state).ducked ? 0.12f : 0.45f;
            } else if (state instanceof RadioLinger) {
                f = 0.45f;
            }
            // Under RadioOff the player is not started and the fade target stays 0.0.
            this_runCatching.fadeVolume(f, 800L);
        }
    }
}
