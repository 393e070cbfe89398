package app.pelsaren;

/**
 * The upload of one detected speech at a time: start opens it through the gate with the speech so
 * far, offer passes more PCM, and closing connection ends it. The recognised text of the upload, when
 * the voice session reports one, is kept for the preview.
 */
public final class UploadPipeline {
    public final UploadGate gate;
    /** Ends the open upload; further chunks are refused until the next start. */
    public final AutoCloseable connection = this::finish;

    public volatile String uploadId;
    public volatile String transcript;
    /** Set when the upload ended by close, cleared by start. */
    public volatile boolean finished;
    /** Set when the gate refused the start or a chunk. */
    public volatile boolean failed;

    public UploadPipeline(UploadGate gate) {
        this.gate = gate;
    }

    public synchronized boolean start(String id, byte[] initialPcm) {
        this.uploadId = id;
        this.transcript = null;
        this.finished = false;
        this.failed = !this.gate.startUpload(id, initialPcm);
        if (this.failed) {
            this.uploadId = null;
        }
        notifyAll();
        return !this.failed;
    }

    public boolean offer(byte[] pcm) {
        if (this.uploadId == null || this.finished) {
            return false;
        }
        boolean accepted = this.gate.offerChunk(pcm);
        if (!accepted) {
            this.failed = true;
        }
        return accepted;
    }

    /** Text recognised for upload id; ignored once another upload has started. */
    public synchronized void onTranscript(String id, String text) {
        if (id != null && id.equals(this.uploadId)) {
            this.transcript = text;
            notifyAll();
        }
    }

    private synchronized void finish() {
        if (this.uploadId != null) {
            this.finished = true;
        }
        notifyAll();
    }
}
