/*
 * Builds and caches Silero voice-activity detectors from the packaged model asset, one per pair of
 * stage (0 to 2) and relaxed flag. getOrCreateVad reads the stage and relaxed fields instead of
 * taking parameters, so callers set those fields first. warmUpAll does this for all six pairs
 * under the lock and then puts the fields back. runAsync queues work on a single-thread executor,
 * so queued tasks run one at a time in submission order.
 */
package app.pelsaren;

import android.content.Context;

import com.k2fsa.sherpa.onnx.SileroVadModelConfig;
import com.k2fsa.sherpa.onnx.Vad;
import com.k2fsa.sherpa.onnx.VadModelConfig;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class SileroVadManager {
   public final Context appContext;
   public final ExecutorService executor;
   public final ReentrantLock lock;
   public final HashMap<Integer, Vad> vadCache;
   /**
    * Together with relaxed, this is the implicit input to getOrCreateVad.
    */
   public int stage = 0;
   public boolean relaxed;

   public static volatile SileroVadManager instance;
   public static final BitmapPoolImpl companion = new BitmapPoolImpl(null);

   public SileroVadManager(Context context) {
      this.appContext = context.getApplicationContext();
      this.executor = Executors.newSingleThreadExecutor();
      this.lock = new ReentrantLock();
      this.vadCache = new HashMap<>();
   }

   /**
    * Creates all six detectors up front. The caller's stage and relaxed values are restored on
    * both the normal and the throwing path, so a failed warm-up does not leave the fields pointing
    * at the last pair tried.
    */
   public final void warmUpAll() {
      Lock lock = this.lock;
      lock.lock();

      try {
         int previousStage = this.stage;
         boolean previousRelaxed = this.relaxed;

         try {
            for (int stage = 0; stage < 3; stage++) {
               for (boolean relaxed : (List<Boolean>) ResultKt.listOf(new Boolean[]{false, true})) {
                  this.stage = stage;
                  this.relaxed = relaxed;
                  this.getOrCreateVad();
               }
            }

            this.stage = previousStage;
            this.relaxed = previousRelaxed;
         } catch (Throwable error) {
            this.stage = previousStage;
            this.relaxed = previousRelaxed;
            throw error;
         }
      } finally {
         lock.unlock();
      }
   }

   public final void runAsync(String value) {
      TaskRunner3 r3 = new TaskRunner3(this, 9, value);
      this.executor.execute(r3);
   }

   /**
    * On a cache miss, the threshold comes from the "asr_tuning" preferences, or 0.3 when
    * AppUtils.appContext is null.
    */
   public final Vad getOrCreateVad() {
      int stage = this.stage;
      boolean laterStage = stage != 0;
      boolean relaxed = this.relaxed;
      // Cache key packs the stage and the relaxed flag.
      int key = stage * 2 | (relaxed ? 1 : 0);
      // Keys run from 0 to 5. For example, stage 2 with relaxed set gives 2*2|1 = 5, and stage 1
      // without it gives 2, so each pair has its own entry.
      Vad cached = this.vadCache.get(key);
      if (cached != null) {
         return cached;
      } else {
         Context tuningContext = AppUtils.appContext;
         float threshold = 0.3F;
         if (tuningContext != null) {
            threshold = tuningContext.getSharedPreferences("asr_tuning", 0).getFloat("silero_threshold", 0.3F);
         }
         // Relaxed lowers the threshold by a tunable delta, but never below 0.2. For example, 0.3
         // - 0.08 = 0.22 stays, while 0.25 - 0.08 = 0.17 becomes 0.2.
         if (relaxed) {
            Context deltaContext = AppUtils.appContext;
            threshold = Math.max(0.2F, threshold - (deltaContext != null
                  ? deltaContext.getSharedPreferences("asr_tuning", 0).getFloat("silero_relaxed_threshold_delta", 0.08F)
                  : 0.08F));
         }

         String modelFile = "models/vad/silero_vad.onnx";
         float minSilenceDuration = 0.2F;
         // Stage 0 uses 0.2 here. Stages 1 and 2 use 0.
         if (laterStage) {
            minSilenceDuration = 0.0F;
         }

         float stageDuration = 0.25F;
         // Stages 0 and 1 use 0.25 here. Stage 2 uses 0.
         if (stage == 2) {
            stageDuration = 0.0F;
         }

         Vad vad;

         // Any failure, native-library loading included, is rethrown as an IllegalStateException.
         // Nothing is cached in that case, so the next call tries to build the detector again.
         try {
            vad = new Vad(
               this.appContext.getAssets(),
               new VadModelConfig(
                  new SileroVadModelConfig(
                     modelFile, threshold, stageDuration, minSilenceDuration, 512, 10.0F
                  ),
                  null,
                  16000,
                  1,
                  "cpu",
                  false,
                  2,
                  null
               )
            );
         } catch (Throwable error) {
            throw new IllegalStateException(
               "Silero VAD initialization failed: model="
                  + modelFile
                  + " stage="
                  + stage
                  + " relaxed="
                  + relaxed
                  + ". Check the packaged Sherpa JNI runtime and model asset.",
               error
            );
         }

         this.vadCache.put(key, vad);
         return vad;
      }
   }
}
