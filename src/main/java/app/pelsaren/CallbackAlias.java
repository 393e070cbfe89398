/*
 * Marker interface that extends Marker26 and declares nothing of its own.
 */
package app.pelsaren;

public interface CallbackAlias extends Marker26 {
}
