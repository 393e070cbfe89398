package app.pelsaren;

/**
 * Transition listener with empty defaults: a() runs when a transition starts and c() when it
 * ends; pause, resume and cancel are ignored unless overridden.
 */
public abstract class ap2 implements PlaybackCallbacks {
    public void a() {
    }

    public void c(SceneTransition transition) {
    }

    @Override
    public void start() {
        a();
    }

    @Override
    public void bind(SceneTransition sceneTransition) {
        c(sceneTransition);
    }

    @Override
    public void stop() {
    }

    @Override
    public void release() {
    }

    @Override
    public void pause() {
    }
}
