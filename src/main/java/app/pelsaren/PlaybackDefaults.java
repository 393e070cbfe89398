package app.pelsaren;

/**
 * The suppliers a PlaybackController starts with, before its owner sets its own: no scene, no
 * user id, no mode override (the engine keeps its mode) and no situation snapshot.
 */
public final class PlaybackDefaults {
    public static final Finishable SCENE = () -> null;
    public static final Finishable ID = () -> null;
    public static final Finishable MODE = () -> null;
    public static final Finishable LABEL = () -> null;

    private PlaybackDefaults() {
    }
}
