package app.pelsaren;

import java.util.List;

/**
 * The enrolled voiceprint: format version, sample rate, speaker model id, match threshold and the
 * stored embeddings (StoredEmbedding). dimension is the second slot under the name Callback reads.
 */
public final class VoiceprintSet {
    public final int version;
    public final int sampleRate;
    public final int dimension;
    public final String modelId;
    public final float threshold;
    public final List embeddings;

    public VoiceprintSet(int version, int sampleRate, String modelId, float threshold, List embeddings) {
        this.version = version;
        this.sampleRate = sampleRate;
        this.dimension = sampleRate;
        this.modelId = modelId;
        this.threshold = threshold;
        this.embeddings = embeddings;
    }
}
