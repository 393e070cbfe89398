package app.pelsaren;

/**
 * Marker of the app's function types (kotlin.Function): TwoArgFunction, Finishable and the lambda
 * bases implement it.
 */
public interface Listener {
}
