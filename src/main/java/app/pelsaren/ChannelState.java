package app.pelsaren;

import android.media.AudioTrack;

/** The playing side of an audio channel: its track, null until one is open. */
public final class ChannelState {
    public AudioTrack track;
}
