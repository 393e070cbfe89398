/*
 * Declares a final feature type that adds nothing to the saved-state behavior it inherits.
 */
package app.pelsaren;

public final class AppFeature extends SavedStateBase {}
