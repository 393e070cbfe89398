package app.pelsaren;

/**
 * The natural-preview state of the wardrobe screen: whether it is paused, its preview player and
 * the call session whose playback follows the same pause state.
 */
public final class PreviewController {
    public boolean paused;
    public mq0 player;
    public CallSession callSession;
}
