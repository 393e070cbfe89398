/*
 * Computes speaker embeddings from WAV audio using a lazily built extractor. computeEmbedding only
 * reads the extractor, so ensureExtractor must succeed before it returns anything. One lock guards
 * both building and running the extractor, so compute calls run one at a time.
 */
package app.pelsaren;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.k2fsa.sherpa.onnx.OnlineStream;
import com.k2fsa.sherpa.onnx.SpeakerEmbeddingExtractor;
import com.k2fsa.sherpa.onnx.SpeakerEmbeddingExtractorConfig;

import java.io.File;
import java.util.concurrent.locks.ReentrantLock;

public final class SpeakerEmbeddingEngine {
   public final SpeakerModelManager modelManager;
   public volatile SpeakerEmbeddingExtractor extractor;
   public final ReentrantLock lock;
   /**
    * Set once initialization throws and never cleared, so later ensureExtractor calls return false
    * without retrying.
    */
   public volatile boolean initFailed;

   public SpeakerEmbeddingEngine(Context context) {
      ConfigType provider = SpeakerModelManager.DEFAULT_BACKOFF;
      Context appContext = context.getApplicationContext();
      this.modelManager = provider.create(appContext);
      this.lock = new ReentrantLock();
   }

   // Skips the 44-byte WAV header and feeds the 16-bit little-endian PCM at 16 kHz to the extractor.
   public static float[] computeEmbedding(SpeakerEmbeddingEngine engine, byte[] wavBytes) {
      SpeakerEmbeddingExtractor extractor = engine.extractor;
      if (extractor != null) {
         byte[] pcm;
         // Input of 44 bytes or fewer has no samples after the header, so the method returns null.
         if (wavBytes.length <= 44) {
            pcm = new byte[0];
         } else {
            pcm = ArrayUtils.copyOfRange(44, wavBytes, wavBytes.length);
         }

         if (pcm.length == 0) {
            return null;
         } else {
            // 16000 samples per second at 2 bytes each is 32000 bytes per second, so 64000 bytes
            // gives 2000 ms. The value is used only in log lines.
            int audioMs = pcm.length * 1000 / 32000;
            SystemClock.elapsedRealtime();
            // An odd trailing byte is dropped: 5 bytes give 2 samples.
            float[] floatSamples = new float[pcm.length / 2];
            int i = 0;

            for(int count = floatSamples.length; i < count; ++i) {
               // The low byte is masked and the high byte shifted with its sign, then cast to
               // short and divided by 32768. This gives a value from -1 up to just under 1; for
               // example, bytes 0x00, 0x80 become -1.0.
               floatSamples[i] = (float)((short)(pcm[i * 2] & 255 | pcm[i * 2 + 1] << 8)) / 32768.0F;
            }

            ReentrantLock lock = engine.lock;
            lock.lock();
            try {
               // The extractor is read again and used under the lock so it stays alive until done.
               extractor = engine.extractor;
               if (extractor == null) {
                  return null;
               }

               OnlineStream stream = extractor.createStream();

               float[] embedding;
               try {
                  stream.acceptWaveform(floatSamples, 16000);
                  stream.inputFinished();
                  // If the extractor is not ready after the input is marked finished, the call
                  // logs and returns null instead of computing.
                  if (extractor.isReady(stream)) {
                     embedding = extractor.compute(stream);
                     SystemClock.elapsedRealtime();
                  } else {
                     Log.w("SpeakerEmbeddingEngine", "[SV] stream-not-ready pcmBytes=" + pcm.length + " pcmMs=" + audioMs);
                     embedding = null;
                  }
               } catch (Throwable error) {
                  Log.w("SpeakerEmbeddingEngine", "[SV] compute-failed pcmMs=" + audioMs, error);
                  embedding = null;
               } finally {
                  stream.release();
               }

               return embedding;
            } finally {
               lock.unlock();
            }
         }
      } else {
         return null;
      }
   }

   public final boolean ensureExtractor() {
      // These fast checks run without the lock. The same three checks repeat under the lock
      // because another thread may have built the extractor or failed in the meantime.
      if (this.extractor != null) {
         return true;
      } else if (this.initFailed) {
         return false;
      } else if (!this.modelManager.isModelDownloaded()) {
         return false;
      } else {
         ReentrantLock lock = this.lock;
         lock.lock();

         boolean failed;
         try {
            if (this.extractor != null) {
               return true;
            }

            if (this.initFailed) {
               return false;
            }

            if (!this.modelManager.isModelDownloaded()) {
               return false;
            }

            long start = SystemClock.elapsedRealtime();
            SpeakerModelManager manager = this.modelManager;
            String modelPath = (new File(manager.context.getFilesDir(), "models/speaker/3dspeaker_speech_eres2net_base_sv_zh-cn_3dspeaker_16k.onnx")).getAbsolutePath();

            Object result;
            try {
               result = new SpeakerEmbeddingExtractor(null, new SpeakerEmbeddingExtractorConfig(modelPath, 2, false, "cpu"));
            } catch (Throwable error) {
               result = ResultFactory.failure(error);
            }

            // The extractor is published only on success; a construction error arrives here as a
            // failure result.
            if (!(result instanceof ResultFailure)) {
               SpeakerEmbeddingExtractor created = this.extractor = (SpeakerEmbeddingExtractor)result;
               SystemClock.elapsedRealtime();
               created.dim();
            }

            Throwable error = Result2.exceptionOf(result);
            if (error != null) {
               this.initFailed = true;
               Log.w("SpeakerEmbeddingEngine", "[SV] extractor-init-failed path=" + modelPath + " latencyMs=" + (SystemClock.elapsedRealtime() - start), error);
            }

            failed = result instanceof ResultFailure;
         } finally {
            lock.unlock();
         }

         return !failed;
      }
   }
}
