package app.pelsaren;

/**
 * The present gate of one frame-ocean request, as the engine's renderer asks it: whether the
 * frame may be shown now, and the request's session, mute, suspend and teardown steps.
 */
public interface PresentCallback {
    void clearReady();

    boolean isReadyToPresent();

    void setSessionOpen(boolean open);

    void close();

    void markMuted();

    String describeState();

    void markSuspended();

    long getDelayMs();
}
