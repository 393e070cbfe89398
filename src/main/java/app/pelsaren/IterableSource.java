/*
 * Adapts several kinds of source object to one iterator() call, with kind choosing how source is
 * read; the BufferedReader constructor fixes kind 2.
 */
package app.pelsaren;

import android.view.ViewGroup;

import java.io.BufferedReader;
import java.util.Iterator;

public final class IterableSource implements ItemSource {
    public final int kind;
    public final Object source;

    public IterableSource(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Iterator iterator() {
        int i = this.kind;
        Object obj = this.source;
        // Kinds 0 to 3 build a new iterator on each call, while any other kind returns source
        // itself cast to Iterator; a source of the wrong type throws ClassCastException.
        switch (i) {
            case 0:
                return new MultiSourceIterator(0, (ViewGroup) obj);
            case 1:
                return ((Iterable) obj).iterator();
            case 2:
                return new LineIterator(this);
            case 3:
                kotlin.jvm.functions.Function2 block = (kotlin.jvm.functions.Function2) obj;
                Intrinsics.checkNotNullParameter(block, "block");
                TraversalScope traversalScope = new TraversalScope();
                // The block is started as an unintercepted coroutine with traversalScope as both
                // receiver and completion, and stored as its next step.
                traversalScope.nextStep = kotlin.coroutines.intrinsics.IntrinsicsKt.createCoroutineUnintercepted(block, traversalScope, traversalScope);
                return traversalScope;
            default:
                return (Iterator) obj;
        }
    }

    public IterableSource(BufferedReader bufferedReader) {
        this.kind = 2;
        this.source = bufferedReader;
    }
}
