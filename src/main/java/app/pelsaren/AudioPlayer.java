/*
 * Keeps one playback track, the thread feeding it and an atomic playing flag, and tears them down
 * together in stop(), which interrupts the thread, stops and releases the track, and clears both
 * references.
 */
package app.pelsaren;

import android.content.Context;
import android.media.AudioTrack;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AudioPlayer {
   public final int sessionId;
   public final AtomicBoolean playing;
   public NamedThread playbackThread;
   public AudioTrack track;

   public AudioPlayer(Context context, int sessionId) {
      this.sessionId = sessionId;
      this.playing = new AtomicBoolean(false);
   }

   /**
    * Stop and release sit in separate try blocks, so a failed stop, or a track not reporting play
    * state 3, still lets release run. Errors go to s21.B instead of propagating.
    */
   public static void releaseTrack(AudioTrack track) {
      try {
         if (track.getPlayState() == 3) {
            track.stop();
         }
      } catch (Throwable error) {
         s21.B(error);
      }

      try {
         track.release();
      } catch (Throwable error) {
         s21.B(error);
      }

   }

   public final void stop(String reason) {
      // getAndSet clears the flag atomically. The method returns early only when the flag was
      // already false and no track is held, so a repeat call after a full stop does nothing.
      if (!this.playing.getAndSet(false) && this.track == null) {
         return;
      }

      Thread thread = this.playbackThread;
      if (thread != null) {
         thread.interrupt();
      }

      AudioTrack currentTrack = this.track;
      if (currentTrack != null) {
         releaseTrack(currentTrack);
      }

      this.track = null;
      this.playbackThread = null;
   }
}
