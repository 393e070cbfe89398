/*
 * Prepare callback for one MediaPlayer set up by an AudioFocusPlayer. It keeps the generation it
 * was created with. When preparation finishes, it starts playback only if that generation is still
 * the owner's current one and the owner still holds this player. It then sets the shared prepared
 * flag and invokes the started callback.
 */
package app.pelsaren;

import android.media.MediaPlayer;

public final class MediaPreparedListener2 implements MediaPlayer.OnPreparedListener {
    public final AudioFocusPlayer owner;
    public final MediaPlayer media;
    public final BooleanHolder prepared;
    public final Finishable started;
    public final int generation;

    public MediaPreparedListener2(int generation, AudioFocusPlayer owner, MediaPlayer media, BooleanHolder prepared, Finishable started) {
        this.generation = generation;
        this.owner = owner;
        this.media = media;
        this.prepared = prepared;
        this.started = started;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        AudioFocusPlayer this$0 = this.owner;
        d10.o(this$0, "this$0");
        MediaPlayer $media = this.media;
        d10.o($media, "$media");
        BooleanHolder $prepared = this.prepared;
        d10.o($prepared, "$prepared");
        Finishable $started = this.started;
        d10.o($started, "$started");
        int generation = this.generation;
        // If the owner's generation or preparedPlayer has changed since this listener was made,
        // the prepare is ignored and nothing starts.
        if (generation == this$0.generation && this$0.preparedPlayer == $media) {
            $prepared.value = true;
            $media.start();
            $started.invoke();
        }
    }
}
