/*
 * Declares a marker interface that adds nothing to Marker26.
 */
package app.pelsaren;

public interface ActionHandler extends Marker26 {}
