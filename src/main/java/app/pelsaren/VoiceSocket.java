package app.pelsaren;

/**
 * okhttp3.WebSocket as the voice session uses it, sending frames by opcode; k02 implements it.
 */
public interface VoiceSocket extends okhttp3.WebSocket {
    /** Sends one frame: opcode 1 is text, 2 binary. */
    boolean send(int opcode, BinaryPayload payload);
}
