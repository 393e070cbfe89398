package app.pelsaren;

import android.util.Log;

/**
 * Where the overlay's streamed TTS goes: audio chunks of the current utterance are played through
 * a PcmStreamPlayer, the utterance text is kept for display, and an error closes the sink.
 */
public final class TtsStreamSink {
    public final PcmStreamPlayer player;
    public volatile boolean closed;
    private volatile boolean open;
    /** Utterance whose chunks are being played, and its latest text. */
    public volatile String utteranceId;
    public volatile String text;

    public TtsStreamSink(PcmStreamPlayer player) {
        this.player = player;
    }

    /** Starts the player; chunks are taken from then until close. */
    public synchronized void open() {
        if (this.closed || this.open) {
            return;
        }
        this.player.start();
        this.open = true;
    }

    public boolean isOpen() {
        return this.open;
    }

    public void writeChunk(String utteranceId, byte[] chunk) {
        if (!this.open || this.closed) {
            return;
        }
        this.utteranceId = utteranceId;
        this.player.write(chunk);
    }

    public void onText(String utteranceId, String text) {
        this.utteranceId = utteranceId;
        this.text = text;
    }

    public void onError(String utteranceId, String message) {
        Log.w("TtsStreamSink", "stream error uid=" + utteranceId + ": " + message);
        close();
    }

    /** Stops the player; the sink takes nothing more. */
    public synchronized void close() {
        if (this.closed) {
            return;
        }
        this.closed = true;
        this.open = false;
        this.player.stop();
    }
}
