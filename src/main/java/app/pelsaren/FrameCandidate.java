package app.pelsaren;

/** A sampled frame the gate thinks worth a probe: the candidate it suggests, how sure, and the features behind it. */
public final class FrameCandidate {
    public final GateCandidate gate;
    public final float confidence;
    public final CvFeatures cvFeatures;

    public FrameCandidate(GateCandidate gate, float confidence, CvFeatures cvFeatures) {
        this.gate = gate;
        this.confidence = confidence;
        this.cvFeatures = cvFeatures;
    }
}
