package app.pelsaren;

import java.nio.ByteBuffer;

/**
 * The empty PCM buffer of the audio stages (AudioStage.EMPTY_BUFFER).
 */
public final class AudioBuffers {
    public static final ByteBuffer EMPTY = AudioStage.EMPTY_BUFFER;

    private AudioBuffers() {
    }
}
