package app.pelsaren;

import android.media.AudioTrack;

/** The volume of one audio channel (0..1), applied to the channel's track when it has one. */
public final class ChannelControl {
    public float volume = 1.0f;

    /** Stores volume clamped to 0..1 and sets it on the state's track, if there is one. */
    public static void applyVolume(ChannelControl control, float volume, ChannelState state) {
        control.volume = Math.max(0.0f, Math.min(1.0f, volume));
        AudioTrack track = state.track;
        if (track != null) {
            track.setVolume(control.volume);
        }
    }
}
