package app.pelsaren;

/**
 * One element of an Operator (coroutine context): a context holding just itself under getKey().
 */
public interface BaseTypeMarker extends Operator {
    CoroutineContextKey getKey();

    @Override
    default Operator combineWith(Operator context) {
        return CombinedOperator.plus(this, context);
    }

    @Override
    default BaseTypeMarker evaluate(CoroutineContextKey key) {
        return getKey() == key ? this : null;
    }

    @Override
    default Operator derive(CoroutineContextKey key) {
        return getKey() == key ? EmptyCoroutineContext.INSTANCE : this;
    }

    @Override
    default Object runSuspend(Object initial, TwoArgFunction operation) {
        return operation.invoke(initial, this);
    }
}
