/*
 * Gates speech on an enrolled voiceprint and keeps one process-wide instance, obtained through
 * CONFIG. Each instance owns a profile store, the shared model manager, an embedding engine and a
 * single-thread worker. postStatus hands work to that worker only once the model is downloaded.
 * reloadExtractor resets the engine under its lock and then posts a model-downloaded status.
 */
package app.pelsaren;

import android.content.Context;

import com.k2fsa.sherpa.onnx.SpeakerEmbeddingExtractor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

public final class SpeakerGate {
    public static volatile SpeakerGate INSTANCE;
    public static final ConfigType CONFIG = new ConfigType(2, 0);

    /** The process-wide gate (CONFIG builds it on first use). */
    public static SpeakerGate getInstance(Context context) {
        return CONFIG.getInstance(context);
    }

    public final Context appContext;
    public final SpeakerProfileStore profileStore;
    public final SpeakerModelManager modelStore;
    /** 声纹提取引擎，封装 ONNX 推理能力 */
    public final SpeakerEmbeddingEngine extractorHolder;
    public final ExecutorService worker;

    public SpeakerGate(Context context) {
        appContext = context.getApplicationContext();
        this.profileStore = new SpeakerProfileStore(this.appContext);
        this.modelStore = SpeakerModelManager.DEFAULT_BACKOFF.getInstance(this.appContext);
        this.extractorHolder = new SpeakerEmbeddingEngine(this.appContext);
        this.worker = Executors.newSingleThreadExecutor();
    }

    /** 话题列表 */
    public static final List TOPICS = s21.n0(
            new String[]{"\u65e5\u5e38", "\u6e38\u620f", "\u966a\u4f34"}
    );

    /** 提示文本列表 */
    public static final List PROMPTS = s21.n0(
            new String[]{"\u5c0f\u6696\uff0c\u4eca\u5929\u5929\u6c14\u600e\u4e48\u6837\uff1f",
                    "\u5c0f\u6696\uff0c\u8fd9\u5c40\u8be5\u600e\u4e48\u6253\uff1f", "\u5c0f\u6696\uff0c\u966a\u6211\u804a\u4f1a\u513f\u5427\u3002"}
    );

    /**
     * 以样本两两之间的最小相似度减去余量作为阈值，并限制在 [0.22, 0.36] 内；
     * 样本不足两个时返回 0.34。
     */
    public static float computeThreshold(ArrayList<float[]> embeddings) {
        // Starts at 1.0, so only similarities below 1 lower it.
        float minSimilarity = 1.0f;
        if (embeddings.size() < 2) return 0.34f;
        int size = embeddings.size();
        // Compares each unordered pair once: three embeddings give three comparisons.
        for (int first = 0; first < size; first++) {
            int next = first + 1;
            int size2 = embeddings.size();
            for (int second = next; second < size2; second++) {
                float similarity = ActivityUtilsKt.similarity(embeddings.get(first), embeddings.get(second));
                if (similarity < minSimilarity) minSimilarity = similarity;
            }
        }
        // Example: a minimum pairwise similarity of 0.45 gives 0.45 - 0.16 = 0.29, which lies
        // inside the 0.22 to 0.36 bounds passed to d10.v.
        return d10.v(minSimilarity - 0.16f, 0.22f, 0.36f);
    }

    /** Whether the "only my voice" gate can be switched on: a voice profile is enrolled. */
    public final boolean isAvailable() {
        return hasVoiceProfile();
    }

    public final boolean hasVoiceProfile() {
        VoiceprintSet voiceprintSet = this.profileStore.loadProfile();
        // A missing profile, null embeddings or an empty list all count as no profile.
        Collection embeddings = (Collection) (voiceprintSet != null ? voiceprintSet.embeddings : null);
        return !(embeddings == null || embeddings.isEmpty());
    }

    public final void reloadExtractor() {
        SpeakerEmbeddingEngine speakerEmbeddingEngine = this.extractorHolder;
        // The engine's own lock guards this, so releasing the native extractor and clearing
        // extractor and initFailed happen as one step for other holders of that lock.
        ReentrantLock initLock = speakerEmbeddingEngine.lock;
        initLock.lock();
        try {
            SpeakerEmbeddingExtractor speakerEmbeddingExtractor = speakerEmbeddingEngine.extractor;
            if (speakerEmbeddingExtractor != null) {
                speakerEmbeddingExtractor.release();
            }
            speakerEmbeddingEngine.extractor = null;
            speakerEmbeddingEngine.initFailed = false;
        } finally {
            initLock.unlock();
        }
        // Posted after unlocking, so the worker task does not run while this thread still holds
        // the engine lock.
        postStatus("model-downloaded");
    }

    /**
     * 模型已下载时，在 worker 线程中异步处理给定的状态。
     *
     * @param status 状态标识字符串
     */
    public final void postStatus(String status) {
        // Does nothing until the model is downloaded. Otherwise tasks run one at a time on the
        // single worker, in the order posted.
        if (!this.modelStore.isModelDownloaded()) return;
        TaskRunner3 task = new TaskRunner3(this, 10, status);
        worker.execute(task);
    }
}
