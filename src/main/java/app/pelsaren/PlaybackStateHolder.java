/*
 * Holds one RadioController reference, fixed at construction.
 */
package app.pelsaren;

public final class PlaybackStateHolder {
    public final RadioController state;

    public PlaybackStateHolder(final RadioController state) {
        this.state = state;
    }
}
