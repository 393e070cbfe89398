/*
 * Transition function that returns the given ContentInfoCompat instance itself, unchanged.
 */
package app.pelsaren;

import androidx.core.view.ContentInfoCompat;

public final class IdentityTransformer implements TransitionFunction {
    @Override
    public final ContentInfoCompat apply(ContentInfoCompat transitionTarget) {
        return transitionTarget;
    }
}
