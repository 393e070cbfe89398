package app.pelsaren;

/**
 * Single-method mapping from one TransitionTarget to another.
 */
public interface TransitionFunction {
    TransitionTarget apply(TransitionTarget value);
}
