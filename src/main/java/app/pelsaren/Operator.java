/*
 * Interface for combining with another Operator, key-based evaluation or derivation, and folding.
 */
package app.pelsaren;

public interface Operator {
    Operator combineWith(Operator ctx1);

    BaseTypeMarker evaluate(CoroutineContextKey key);

    Operator derive(CoroutineContextKey key);

    Object runSuspend(Object old, TwoArgFunction receiver);
}
