package app.pelsaren;

/**
 * The picture that goes with one speech of the PCM player (the avatar's talking frames): prime
 * asks it to get ready, isReady tells when it can show, onPlay starts it with the audio,
 * setRebuffering holds it while the audio starves, close ends it.
 */
public interface VisualSession {
    void prime();

    boolean isReady();

    void onWaitFinished();

    void onPlay();

    void setRebuffering(boolean rebuffering);

    void close();
}
