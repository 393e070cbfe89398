/*
 * Reacts to a MediaPlayer finishing on behalf of the owner held in target: kind 0 treats it as a
 * RadioMusicPlayer and any other kind as an OutfitAudioCache.
 */
package app.pelsaren;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final Object target;

    public PlaybackCompletionListener(int kind, RadioMusicPlayer radioMusicPlayer) {
        this.kind = kind;
        target = radioMusicPlayer;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        int i = kind;
        Object obj = target;
        switch (i) {
            case 0:
                RadioMusicPlayer radioMusicPlayer = (RadioMusicPlayer) obj;
                // A completion from a player the radio no longer holds is ignored; otherwise the
                // player is released and, if a track id remains, a random track is played for it.
                if (radioMusicPlayer.mediaPlayer == mediaPlayer) {
                    radioMusicPlayer.releasePlayer();
                    String trackId = radioMusicPlayer.currentTrackId();
                    if (trackId != null) {
                        radioMusicPlayer.playRandomTrack(trackId);
                        return;
                    }
                    return;
                }
                return;
            default:
                OutfitAudioCache outfitAudioCache = (OutfitAudioCache) obj;
                MediaPlayer currentPlayer = outfitAudioCache.player;
                // Only the cache's current player is released and cleared, so a completion from an
                // older player leaves a newer one alone.
                if (currentPlayer == mediaPlayer) {
                    if (currentPlayer != null) {
                        currentPlayer.release();
                    }
                    outfitAudioCache.player = null;
                    return;
                }
                return;
        }
    }
}
