/*
 * Keeps a context as a left-nested chain of elements, with the newest element outermost. plus
 * folds each added element into the base, drops any element with the same key and keeps the
 * interceptor outermost. evaluate and derive walk the chain from the outside in, and runSuspend
 * folds it from the inside out. equals compares the element sets regardless of order.
 */
package app.pelsaren;

import java.io.Serializable;

/**
 * An Operator (coroutine context) of one element on top of a left context. The interceptor is kept
 * outermost so that lookups of it are quick.
 */
public final class CombinedOperator implements Operator, Serializable {
    /**
     * The rest of the chain: either another CombinedOperator or, at the bottom, a single element.
     */
    public final Operator left;
    public final BaseTypeMarker element;

    public CombinedOperator(Operator left, BaseTypeMarker element) {
        this.left = left;
        this.element = element;
    }

    /** Adds every element of context to base; an element of context replaces one with its key. */
    public static Operator plus(Operator base, Operator context) {
        if (context == EmptyCoroutineContext.INSTANCE) {
            return base;
        }
        return (Operator) context.runSuspend(base, (acc, item) -> {
            BaseTypeMarker element = (BaseTypeMarker) item;
            // Removing the key first makes the added element replace an existing one rather than
            // sit beside it.
            Operator removed = ((Operator) acc).derive(element.getKey());
            if (removed == EmptyCoroutineContext.INSTANCE) {
                return element;
            }
            BaseTypeMarker interceptor = removed.evaluate(ContextKeys.INTERCEPTOR);
            if (interceptor == null) {
                return new CombinedOperator(removed, element);
            }
            Operator left = removed.derive(ContextKeys.INTERCEPTOR);
            if (left == EmptyCoroutineContext.INSTANCE) {
                return new CombinedOperator(element, interceptor);
            }
            return new CombinedOperator(new CombinedOperator(left, element), interceptor);
        });
    }

    @Override
    public Operator combineWith(Operator context) {
        return plus(this, context);
    }

    @Override
    public BaseTypeMarker evaluate(CoroutineContextKey key) {
        CombinedOperator cur = this;
        while (true) {
            BaseTypeMarker found = cur.element.evaluate(key);
            if (found != null) {
                return found;
            }
            Operator next = cur.left;
            if (next instanceof CombinedOperator) {
                cur = (CombinedOperator) next;
            } else {
                return next.evaluate(key);
            }
        }
    }

    @Override
    public Operator derive(CoroutineContextKey key) {
        if (element.evaluate(key) != null) {
            return left;
        }
        Operator newLeft = left.derive(key);
        // Getting the same instance back means nothing was removed below, so this level returns
        // itself and builds no new node.
        if (newLeft == left) {
            return this;
        }
        if (newLeft == EmptyCoroutineContext.INSTANCE) {
            return element;
        }
        return new CombinedOperator(newLeft, element);
    }

    @Override
    public Object runSuspend(Object initial, TwoArgFunction operation) {
        // Left is folded first, so operation meets the elements from the innermost one out to this
        // one.
        return operation.invoke(left.runSuspend(initial, operation), element);
    }

    private int size() {
        // Counts this element and the single element at the bottom; each further nested
        // CombinedOperator adds one.
        int size = 2;
        Operator cur = left;
        while (cur instanceof CombinedOperator) {
            cur = ((CombinedOperator) cur).left;
            size++;
        }
        return size;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equal sizes, with every element of this found in other, means both hold the same
        // elements in any order.
        if (!(other instanceof CombinedOperator) || ((CombinedOperator) other).size() != size()) {
            return false;
        }
        Operator cur = this;
        while (cur instanceof CombinedOperator) {
            BaseTypeMarker e = ((CombinedOperator) cur).element;
            if (!e.equals(((CombinedOperator) other).evaluate(e.getKey()))) {
                return false;
            }
            cur = ((CombinedOperator) cur).left;
        }
        BaseTypeMarker last = (BaseTypeMarker) cur;
        return last.equals(((CombinedOperator) other).evaluate(last.getKey()));
    }

    @Override
    public int hashCode() {
        // The result sums the elements' hashes, so element order does not change it, consistent
        // with equals.
        return left.hashCode() + element.hashCode();
    }

    @Override
    public String toString() {
        // The first element skips the separator because acc is still empty, so [A, B] gives "[A,
        // B]".
        return "[" + runSuspend("", (acc, e) -> ((String) acc).isEmpty() ? String.valueOf(e) : acc + ", " + e) + "]";
    }
}
