/*
 * Tells whether a PcmStreamPlayer is still running with this AudioTrack as its current track. Mode
 * 0 also requires the player's clock not to be paused; any other mode ignores pausing.
 */
package app.pelsaren;

import android.media.AudioTrack;

public final class TrackActiveCheck extends LambdaBase implements Finishable {
    public final int mode;

    public final PcmStreamPlayer player;

    public final AudioTrack track;

    public TrackActiveCheck(PcmStreamPlayer player, AudioTrack track, int mode) {
        super(0);
        this.mode = mode;
        this.player = player;
        this.track = track;
    }

    public final Boolean isActive() {
        int mode = this.mode;
        AudioTrack track = this.track;
        PcmStreamPlayer player = this.player;
        switch (mode) {
            case 0:
                // The track is compared by reference, so once the player has moved to another
                // track this gives false, even while it runs.
                if (player.running.get() && player.track == track && !player.clock.isPaused()) {
                    return true;
                }
                return false;
            default:
                if (player.running.get() && player.track == track) {
                    return true;
                }
                return false;
        }
    }

    @Override
    public final Object invoke() {
        // Both branches call isActive, and only isActive looks at the mode.
        switch (this.mode) {
            case 0:
                return isActive();
            default:
                return isActive();
        }
    }
}
