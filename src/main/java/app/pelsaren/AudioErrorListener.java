/*
 * Passes a MediaPlayer error to a failure callback, but only when the generation captured at
 * creation still equals the player's current generation. Errors from playback that has since been
 * replaced are dropped, and the callback gets a fixed message.
 */
package app.pelsaren;

import android.media.MediaPlayer;

public final class AudioErrorListener implements MediaPlayer.OnErrorListener {
    public final int $generation;
    public final AudioFocusPlayer this$0;
    public final SingleArgCallback $failed;

    public AudioErrorListener(int generation, AudioFocusPlayer audioFocusPlayer, SingleArgCallback failed) {
        this.$generation = generation;
        this.this$0 = audioFocusPlayer;
        this.$failed = failed;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        AudioFocusPlayer this$0 = this.this$0;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        SingleArgCallback $failed = this.$failed;
        Intrinsics.checkNotNullParameter($failed, "$failed");
        int generation = this$0.generation;
        // Only report errors from the playback that is still current.
        if (this.$generation == generation) {
            $failed.invoke("\u8bd5\u542c\u6682\u65f6\u4e0d\u53ef\u7528\uff0c\u8bf7\u518d\u8bd5\u4e00\u6b21");
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener, even when the error was dropped as stale.
        return true;
    }
}
