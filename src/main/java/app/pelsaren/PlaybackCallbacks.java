/*
 * Playback lifecycle callbacks: start, stop, pause, release and binding a SceneTransition.
 */
package app.pelsaren;

public interface PlaybackCallbacks {
    void start();

    void stop();

    void bind(SceneTransition sceneTransition);

    void release();

    void pause();
}
