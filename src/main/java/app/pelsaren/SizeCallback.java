package app.pelsaren;

/**
 * Told the size a target will show its image at, once the target knows it.
 */
public interface SizeCallback {
    void onSizeReady(int width, int height);
}
