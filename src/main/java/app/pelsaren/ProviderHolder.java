/*
 * Immutable holder for one PauseStopObserver reference, set at construction.
 */
package app.pelsaren;

public final class ProviderHolder {
    public final PauseStopObserver provider;

    public ProviderHolder(PauseStopObserver pauseStopObserver) {
        this.provider = pauseStopObserver;
    }
}
