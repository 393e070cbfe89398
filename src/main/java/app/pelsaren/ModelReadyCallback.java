package app.pelsaren;

/**
 * What to run once the speaker model is ready (a Function0).
 */
public interface ModelReadyCallback extends Finishable {
}
