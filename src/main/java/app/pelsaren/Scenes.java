package app.pelsaren;

/**
 * A scene shown in a scene root. The root keeps its current scene as a view tag; when a transition
 * replaces it, the scene's exit action runs.
 */
public final class Scenes {
    public final Runnable exitAction;

    public Scenes(Runnable exitAction) {
        this.exitAction = exitAction;
    }

    /** Runs the exit action of the scene held in a root's current-scene tag, if there is one. */
    public static void exitCurrent(Object currentSceneTag) {
        if (currentSceneTag instanceof Scenes) {
            Runnable exitAction = ((Scenes) currentSceneTag).exitAction;
            if (exitAction != null) {
                exitAction.run();
            }
        }
    }
}
