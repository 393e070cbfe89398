/*
 * Plays background music tracks picked at random from a list, driven by off, paused, playing and
 * lingering states. transitionTo is the entry point: it cancels any pending delayed task, then
 * releases, pauses or starts playback for the new state. Volume changes are stepped fades run by
 * fadeVolume and progressTicker on a main-looper handler. playRandomTrack picks a track and queues
 * a TaskRunnable on a single-thread executor. resolveLocalFile, also exposed as fetchTrack, does
 * blocking disk and network work to return a hash-checked cached copy.
 */
package app.pelsaren;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class RadioMusicPlayer {
   /**
    * Built once in the static initializer and shared by every instance. CLIENT refers to the same
    * object.
    */
   public static final HttpClient sharedClient;
   public MediaPlayer mediaPlayer;
   public String currentSet;
   /**
    * Compared with track ids in playRandomTrack so the same id is not picked twice in a row when
    * others remain.
    */
   public String currentSetName;
   /**
    * While true, playRandomTrack returns at once. It is set just before the executor task is
    * queued.
    */
   public boolean loading;
   /**
    * When true, transitionTo ignores every request, forced ones included.
    */
   public boolean disabled;
   /**
    * volume is the current level, targetVolume the fade goal, and volumeStep the per-step change
    * computed by fadeVolume.
    */
   public float volume;
   public float targetVolume;
   public float volumeStep;
   /**
    * The delayed task from scheduleAfter, kept so transitionTo can remove it before applying a new
    * state.
    */
   public TaggedRunnable pendingTask;
   public final HttpClient client;
   public final Handler handler;
   public final ExecutorService executor;
   public final File cacheDir;
   /**
    * Ids whose cached file has already matched its hash in this instance, so resolveLocalFile
    * skips rehashing them.
    */
   public final LinkedHashSet cachedIds;
   /**
    * Ids removed from the candidate list before every pick, fallbacks included.
    */
   public final LinkedHashSet excludedIds;
   public List tracks;
   /**
    * Starts as RadioOff and is replaced only in transitionTo.
    */
   public RadioAudioState state;
   public final VolumeFadeTicker progressTicker;

   static {
      HttpClientBuilder builder = new HttpClientBuilder();
      TimeUnit unit = TimeUnit.SECONDS;
      builder.e(10L, unit);
      builder.g(30L, unit);
      sharedClient = new HttpClient(builder);
   }

   public RadioMusicPlayer(Context context) {
      Intrinsics.o(sharedClient, "client");
      this.client = sharedClient;
      Context applicationContext = context.getApplicationContext();
      this.handler = new Handler(Looper.getMainLooper());
      // One thread, so queued downloads run one at a time in submission order.
      this.executor = Executors.newSingleThreadExecutor(new ThreadFactoryHelper(5));
      // Cached files live here, named by the track's lowercase SHA-256 with an .audio suffix.
      this.cacheDir = new File(applicationContext.getCacheDir(), "radio-music");
      this.cachedIds = new LinkedHashSet<>();
      this.excludedIds = new LinkedHashSet<>();
      this.tracks = EmptyList.a;
      this.state = RadioOff.INSTANCE;
      this.progressTicker = new VolumeFadeTicker(this);
   }

   /**
    * force re-applies a state equal to the current one; without it, a repeated state is ignored.
    */
   public final void transitionTo(RadioAudioState next, boolean force) {
      Intrinsics.o(next, "next");
      if (!this.disabled && (!Intrinsics.e(next, this.state) || force)) {
         RadioAudioState previous = this.state;
         this.state = next;
         // Cancelled first so a delayed step scheduled for the previous state cannot run after the
         // switch.
         TaggedRunnable pendingTask = this.pendingTask;
         Handler handler = this.handler;
         if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);
         }

         MediaPlayer playing = null;
         this.pendingTask = null;
         if (Intrinsics.e(next, RadioOff.INSTANCE)) {
            this.releasePlayer();
         } else {
            RadioPaused paused = RadioPaused.INSTANCE;
            if (Intrinsics.e(next, paused)) {
               handler.removeCallbacks(this.progressTicker);
               // pause is called only on a player that reports it is playing. Any failure goes to
               // ResultKt.B instead of escaping.
               try {
                  MediaPlayer mediaPlayer = this.mediaPlayer;
                  if (mediaPlayer != null) {
                     if (mediaPlayer.isPlaying()) {
                        playing = mediaPlayer;
                     }
                     if (playing != null) {
                        playing.pause();
                     }
                  }
               } catch (Throwable e) {
                  ResultKt.B(e);
               }
            } else if (next instanceof RadioPlaying) {
               RadioPlaying playback = (RadioPlaying) next;
               // If a player for the same set already exists, playRandomTrack returns at once and
               // that player is kept.
               this.playRandomTrack(playback.set);
               // start is attempted only when coming from paused. From any other state it is not
               // called here.
               if (Intrinsics.e(previous, paused)) {
                  try {
                     MediaPlayer mediaPlayer = this.mediaPlayer;
                     if (mediaPlayer != null) {
                        mediaPlayer.start();
                     }
                  } catch (Throwable e) {
                     ResultKt.B(e);
                  }
               }

               // Example: from volume 1.0, 400 ms gives 10 steps of (0.12 - 1.0) / 10 = -0.088
               // each.
               if (playback.ducked) {
                  this.fadeVolume(0.12F, 400L);
               } else {
                  this.scheduleAfter(600L, new AnimationStepAction(this, 0));
               }
            } else if (next instanceof RadioLinger) {
               this.playRandomTrack(((RadioLinger) next).set);
               if (Intrinsics.e(previous, paused)) {
                  try {
                     MediaPlayer mediaPlayer = this.mediaPlayer;
                     if (mediaPlayer != null) {
                        mediaPlayer.start();
                     }
                  } catch (Throwable e) {
                     ResultKt.B(e);
                  }
               }

               // Lingering schedules its own follow-up after the same 600 ms delay, passing the
               // new state along.
               this.scheduleAfter(600L, new OverlayFadeCoroutine(this, next, 1));
            }
         }
      }
   }

   public final void playRandomTrack(String set) {
      if (this.loading) {
         return;
      }
      MediaPlayer mediaPlayer = this.mediaPlayer;
      if (mediaPlayer != null && Intrinsics.e(this.currentSet, set)) {
         return;
      }
      // A player for another set is faded out first. The TaggedRunnable receives that player 1540
      // ms later, 40 ms after the 1500 ms fade, and no new track is picked on this call.
      if (mediaPlayer != null) {
         // Fade the current track out before switching
         this.fadeVolume(0.0F, 1500L);
         this.handler.postDelayed(new TaggedRunnable(this, 13, mediaPlayer), 1540L);
         return;
      }

      // Excluded ids are dropped before any set filtering, so they are never chosen.
      ArrayList<RadioMusicTrack> available = new ArrayList<>();
      for (Object item : this.tracks) {
         RadioMusicTrack track = (RadioMusicTrack) item;
         if (!this.excludedIds.contains(track.id)) {
            available.add(track);
         }
      }

      String lastTrackId = this.currentSetName;
      BoundedRandom random = BoundedRandom.defaultSource;
      Intrinsics.o(set, "set");
      Intrinsics.o(random, "random");
      List<RadioMusicTrack> pool = available;
      ArrayList<RadioMusicTrack> matching = new ArrayList<>();
      for (RadioMusicTrack track : available) {
         if (Intrinsics.e(track.set, set)) {
            matching.add(track);
         }
      }

      // Fall back to the "day" set when nothing matches
      if (matching.isEmpty()) {
         matching = new ArrayList<>();
         for (RadioMusicTrack track : available) {
            if (Intrinsics.e(track.set, "day")) {
               matching.add(track);
            }
         }
      }

      // If neither the requested set nor "day" has tracks, the whole available list is used.
      if (!matching.isEmpty()) {
         pool = matching;
      }

      // Avoid repeating the previous track when possible
      ArrayList<RadioMusicTrack> fresh = new ArrayList<>();
      // Example: set "night" holding B and C with last id B gives matching [B, C] and fresh [C],
      // so C is picked. With only B in the set, fresh is empty and B stays.
      for (RadioMusicTrack track : pool) {
         if (!Intrinsics.e(track.id, lastTrackId)) {
            fresh.add(track);
         }
      }

      if (!fresh.isEmpty()) {
         pool = fresh;
      }

      // An empty pool (no tracks, or all excluded) returns without queuing anything and leaves
      // loading unchanged.
      RadioMusicTrack picked = (RadioMusicTrack) (pool.isEmpty() ? null : CollectionsKt.G1(pool, random.nextIntLimit(pool.size())));
      if (picked == null) {
         return;
      }

      // Set before queuing so a second call cannot start another pick while this one is pending.
      this.loading = true;
      this.executor.execute(new TaskRunnable(this, picked, set, 18));
   }

   /**
    * Returns the verified local file, downloading it when needed. Any failure, checked or not, is
    * rethrown unchanged through rethrow.
    */
   public final File resolveLocalFile(RadioMusicTrack track) {
      try {
         File cacheDir = this.cacheDir;
         cacheDir.mkdirs();
         Locale locale = Locale.ROOT;
         String sha256 = track.sha256;
         String lowerSha = sha256.toLowerCase(locale);
         Intrinsics.n(lowerSha, "toLowerCase(...)");
         File file = new File(cacheDir, lowerSha.concat(".audio"));
         boolean isFile = file.isFile();
         LinkedHashSet cachedIds = this.cachedIds;
         String id = track.id;
         // An existing file is returned without hashing only if its id was verified earlier.
         // Otherwise it is hashed, and on a mismatch it is downloaded again.
         if (isFile) {
            if (cachedIds.contains(id)) {
               cachedIds.add(id);
               return file;
            }

            String actual = AudioSessionFactory.sha256Hex(file);
            String expected = sha256.toLowerCase(locale);
            Intrinsics.n(expected, "toLowerCase(...)");
            if (Intrinsics.e(actual, expected)) {
               cachedIds.add(id);
               return file;
            }
         }

         String partName = sha256.toLowerCase(locale);
         Intrinsics.n(partName, "toLowerCase(...)");
         // Data goes to a separate .part file, so the .audio name is written only by the rename
         // after the hash matches.
         File partFile = new File(cacheDir, partName.concat(".part"));
         RequestBuilder requestBuilder = new RequestBuilder();
         requestBuilder.g(track.url);
         requestBuilder.d();
         Request request = requestBuilder.b();
         HttpResponse response = this.client.b(request).f();
         try {
            if (!response.l()) {
               throw new IllegalStateException(("http_" + response.d).toString());
            }

            ResponseBody body = response.g;
            if (body == null) {
               throw new IllegalStateException("Required value was null.".toString());
            }

            // Downloads are limited to 30 MiB
            if (body.l() > 31457280L) {
               throw new IllegalStateException("too_large".toString());
            }

            // input, output and response are each passed to Closeables.q with the failure or with
            // null, innermost first.
            FileOutputStream output = new FileOutputStream(partFile);
            try {
               InputStream input = body.a();
               try {
                  byte[] buffer = new byte[65536];
                  long total = 0L;
                  while (true) {
                     int read = input.read(buffer);
                     if (read < 0) {
                        break;
                     }

                     total += (long) read;
                     // The running total is checked too, independent of body.l(). With 64 KiB
                     // reads, the read that passes 31457280 bytes (30 × 1024 × 1024) fails before
                     // its data is written.
                     if (total > 31457280L) {
                        throw new IllegalStateException("too_large".toString());
                     }

                     output.write(buffer, 0, read);
                  }
               } catch (Throwable e) {
                  Closeables.q(input, e);
                  throw e;
               }

               Closeables.q(input, null);
            } catch (Throwable e) {
               Closeables.q(output, e);
               throw e;
            }

            Closeables.q(output, null);
         } catch (Throwable e) {
            Closeables.q(response, e);
            throw e;
         }

         Closeables.q(response, null);
         // The finished .part file is hashed. On a mismatch it is deleted, so a corrupt download
         // is not kept.
         String downloaded = AudioSessionFactory.sha256Hex(partFile);
         String expected = sha256.toLowerCase(Locale.ROOT);
         Intrinsics.n(expected, "toLowerCase(...)");
         if (!Intrinsics.e(downloaded, expected)) {
            partFile.delete();
            throw new IllegalStateException("sha256_mismatch".toString());
         }

         // renameTo reports failure only through its return value, so it is turned into an
         // exception here.
         if (!partFile.renameTo(file)) {
            throw new IllegalStateException("rename".toString());
         }

         cachedIds.add(id);
         return file;
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   /**
    * Returns the set string of a RadioPlaying or RadioLinger state, and null for any other state.
    */
   public final String getCurrentTrackId() {
      RadioAudioState state = this.state;
      if (state instanceof RadioPlaying) {
         return ((RadioPlaying) state).set;
      } else if (state instanceof RadioLinger) {
         return ((RadioLinger) state).set;
      }
      return null;
   }

   /**
    * Replaces pendingTask, so transitionTo can cancel only the most recently scheduled task.
    */
   public final void scheduleAfter(long delayMs, Finishable action) {
      TaggedRunnable task = this.pendingTask = new TaggedRunnable(this, 12, action);
      this.handler.postDelayed(task, delayMs);
   }

   /**
    * The duration is cut into 40 ms units, with at least one step. For example, 1500 ms from 0.12
    * to 0 gives 37 steps of about -0.00324 each.
    */
   public final void fadeVolume(float target, long durationMs) {
      Handler handler = this.handler;
      VolumeFadeTicker progressTicker = this.progressTicker;
      handler.removeCallbacks(progressTicker);
      this.targetVolume = target;
      // With no player only targetVolume is recorded, and no fade is posted.
      if (this.mediaPlayer == null) {
         return;
      }

      // Volume change applied per tick
      long steps = Math.max(1L, durationMs / 40L);
      // A zero step, meaning the target is already reached, posts nothing.
      if ((this.volumeStep = (this.targetVolume - this.volume) / steps) == 0.0F) {
         return;
      }

      // Any earlier ticker was removed at the top, so only one fade runs at a time.
      handler.post(progressTicker);
   }

   public final void releasePlayer() {
      this.handler.removeCallbacks(this.progressTicker);
      MediaPlayer player = this.mediaPlayer;
      if (player == null) {
         return;
      }

      // Fields are cleared before stop and release, so a failure in either still leaves the player
      // detached. Each call has its own try, so release runs even if stop throws.
      this.mediaPlayer = null;
      this.currentSet = null;
      this.volume = 0.0F;

      try {
         player.stop();
      } catch (Throwable e) {
         ResultKt.B(e);
      }

      try {
         player.release();
      } catch (Throwable e) {
         ResultKt.B(e);
      }
   }

   // Rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   /** sharedClient under its callers' name. */
   public static final HttpClient CLIENT = sharedClient;

   public final String currentTrackId() {
      return getCurrentTrackId();
   }

   /** The track's local file (resolveLocalFile); blocking. */
   public final File fetchTrack(RadioMusicTrack track) {
      return resolveLocalFile(track);
   }
}
