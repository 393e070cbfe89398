package app.pelsaren;

/**
 * Holds the Silero VAD engine (SileroVadManager) that a voice capture runs on, and says whether
 * that capture is ready to take audio.
 */
public interface EngineHolder {
    SileroVadManager getVadEngineState();

    boolean isReady();
}
