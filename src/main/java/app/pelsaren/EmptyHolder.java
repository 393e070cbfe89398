/*
 * Subclass of TransitionSet2 that adds no members, so it behaves exactly like its parent.
 */
package app.pelsaren;

public final class EmptyHolder extends TransitionSet2 {
}
