package app.pelsaren;

/**
 * Returns its argument unchanged.
 */
public final class IdentityTransformer implements TransitionFunction {
    @Override
    public final TransitionTarget apply(TransitionTarget transitionTarget) {
        return transitionTarget;
    }
}
