package app.pelsaren;

/**
 * Receives what AudioCapture records: raw chunks while recording, a finished WAV utterance (with
 * why it ended), or an error message.
 */
public interface AudioCallback {
    void onChunk(byte[] chunk, long timestampMs);

    void onAudio(byte[] wav, ClipInfo info);

    void onError(String message);
}
